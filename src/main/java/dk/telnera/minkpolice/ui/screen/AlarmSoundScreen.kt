/*
 * Lets the user pick one of two alarm sounds for either own or shared push alarms, stores the pick
 * in MPSharedPreference and plays a preview. The screen owner must call setSource before the
 * screen is shown, because updateShow and the click handlers read the lateinit source.
 * onViewCreated builds one MediaPlayer per sound, and a click saves, checks and then plays the
 * sound. Pausing the screen rewinds both players, and onDestroy releases them.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.engine.MPSharedPreference
import dk.telnera.minkpolice.engine.model.Sound
import dk.telnera.minkpolice.ui.view.ItemSelectView

class AlarmSoundScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseScreen(context, attrs) {

    private lateinit var toolBar: TextView
    private lateinit var defaultSound: ItemSelectView
    private lateinit var predatorDead: ItemSelectView
    private lateinit var hint: TextView

    /**
     * Must be set through setSource before updateShow or any item click, otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var source: Source

    /**
     * Null when MediaPlayer.create failed or after onDestroy; every use goes through ?. so a
     * missing player skips playback and shows 0 sec.
     */
    private var defaultMediaPlayer: MediaPlayer? = null
    private var predatorDeadMediaPlayer: MediaPlayer? = null

    override fun getLayoutRes(): Int = R.layout.screen_alarm_sound

    override fun onViewCreated(view: View) {

        toolBar = view.findViewById(R.id.toolBarText)
        defaultSound = view.findViewById(R.id.defaultSound)
        predatorDead = view.findViewById(R.id.predatorDead)
        hint = view.findViewById(R.id.hint)

        // Each player is prepared once here and reused for every preview, so a tap only starts,
        // pauses or rewinds it.
        defaultMediaPlayer = MediaPlayer.create(context, Sound.DEFAULT.resId)
        predatorDeadMediaPlayer = MediaPlayer.create(context, Sound.PREDATOR_DEAD.resId)

        defaultSound.setOnClickListener { onItemSelected(Sound.DEFAULT) }
        predatorDead.setOnClickListener { onItemSelected(Sound.PREDATOR_DEAD) }

    }

    /**
     * Pauses and rewinds both players so a preview stops when the screen goes away and plays from
     * the start next time.
     */
    override fun onScreenPaused() {
        super.onScreenPaused()
        if (defaultMediaPlayer?.isPlaying == true) defaultMediaPlayer?.pause()
        defaultMediaPlayer?.seekTo(0)
        if (predatorDeadMediaPlayer?.isPlaying == true) predatorDeadMediaPlayer?.pause()
        predatorDeadMediaPlayer?.seekTo(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each release has its own try so a failure on the first player still lets the second be
        // released; finally nulls the field so later ?. calls do nothing.
        try {
            defaultMediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            defaultMediaPlayer = null
        }

        try {
            predatorDeadMediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            predatorDeadMediaPlayer = null
        }
    }

    override fun onChangeLocale() {
        toolBar.text = localizer.getLocalizedString("Alarm Sounds")
        val defaultTitle = localizer.getLocalizedString("MinkPolice Default")
        // Duration is in milliseconds and integer-divided, so 2500 ms shows as 2 sec and a missing
        // player shows 0 sec.
        defaultSound.updateLocalization(
            defaultTitle,
            "${(defaultMediaPlayer?.duration ?: 0) / 1000} sec"
        )
        val predatorDeadTitle = localizer.getLocalizedString("Predator Dead")
        predatorDead.updateLocalization(
            predatorDeadTitle,
            "${(predatorDeadMediaPlayer?.duration ?: 0) / 1000} sec"
        )

        hint.text = localizer.getLocalizedString("Notification description")
    }

    override fun updateShow() {
        super.updateShow()
        val mpSharedPreference = MPSharedPreference.getInstance(context)
        // Highlights the stored choice for the current source without playing anything.
        when (source) {
            Source.OWN -> {
                val sound = mpSharedPreference.getPushOwnAlarmSound()
                selectSound(sound)
            }
            Source.SHARED -> {
                val sound = mpSharedPreference.getPushSharedAlarmSound()
                selectSound(sound)
            }
        }

    }


    /**
     * Stores the choice for the current source, moves the check mark to it and previews it.
     */
    private fun onItemSelected(sound: Sound) {
        saveSound(sound = sound)
        selectSound(sound = sound)
        playSound(sound = sound)
    }

    private fun saveSound(sound: Sound) {
        val mpSharedPreference = MPSharedPreference.getInstance(context)
        when (source) {
            Source.OWN -> mpSharedPreference.savePushOwnAlarmSound(sound)
            Source.SHARED -> mpSharedPreference.savePushSharedAlarmSound(sound)
        }
    }

    /**
     * Starts the chosen sound only if it is not already playing, so repeated taps do not restart
     * it, and stops and rewinds the other one. For example, tapping PREDATOR_DEAD while DEFAULT
     * plays pauses DEFAULT, rewinds it to 0 and starts PREDATOR_DEAD.
     */
    private fun playSound(sound: Sound) {
        if (sound == Sound.DEFAULT) {
            if (defaultMediaPlayer?.isPlaying == false) {
                defaultMediaPlayer?.start()
            }
        } else {
            if (defaultMediaPlayer?.isPlaying == true) {
                defaultMediaPlayer?.pause()
                defaultMediaPlayer?.seekTo(0)
            }
        }

        if (sound == Sound.PREDATOR_DEAD) {
            if (predatorDeadMediaPlayer?.isPlaying == false) {
                predatorDeadMediaPlayer?.start()
            }
        } else {
            if (predatorDeadMediaPlayer?.isPlaying == true) {
                predatorDeadMediaPlayer?.pause()
                predatorDeadMediaPlayer?.seekTo(0)
            }
        }
    }

    /**
     * Clears both check marks before setting one, so only the chosen item stays checked.
     */
    private fun selectSound(sound: Sound) {
        defaultSound.setCheck(false)
        predatorDead.setCheck(false)
        when (sound) {
            Sound.DEFAULT -> {
                defaultSound.setCheck(true)
            }
            Sound.PREDATOR_DEAD -> {
                predatorDead.setCheck(true)
            }
        }
    }

    /**
     * Chooses which stored preference, own or shared push alarms, this screen reads and writes.
     */
    fun setSource(source: Source) {
        this.source = source
    }

    enum class Source {
        OWN, SHARED
    }

}
