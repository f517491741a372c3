/*
 * Concrete Trap with no fields of its own; each constructor forwards directly to the matching Trap
 * constructor.
 */
package dk.telnera.minkpolice.engine.model;

public class TrapOther extends Trap {

	public TrapOther() {
		super();
	}

	public TrapOther(int id, String name) {
		super(id, name);
	}

	public  TrapOther(int id, String name, String type, double latitude, double longitude){
		super(id, name, type, latitude, longitude);
	}
}
