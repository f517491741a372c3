/*
 * Pairs two lists, one of TrapOther and one of TrapModule, that are passed in at construction and
 * stored as given; there are no setters.
 */
package dk.telnera.minkpolice.engine.model;

import java.util.List;

public class TrapList {

	private List<TrapOther> trapOthers;
	private List<TrapModule> trapModules;

	public TrapList(List<TrapOther> trapOthers, List<TrapModule> trapModules) {
		this.trapOthers = trapOthers;
		this.trapModules = trapModules;
	}

	public List<TrapModule> getTrapModules() {
		return trapModules;
	}

	public List<TrapOther> getTrapOthers() {
		return trapOthers;
	}


}
