/*
 * Pairs numeric sound codes with raw notification sound resources.
 */
package dk.telnera.minkpolice.engine.model

import dk.telnera.minkpolice.R

enum class Sound(val rawValue: Int, val resId: Int) {
    DEFAULT(1, R.raw.notification_mink),
    PREDATOR_DEAD(6, R.raw.pred);
}
