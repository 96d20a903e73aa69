package talkback

import com.ixtenix.engine.audio.recording.EngineAudioManager
import util.loader.Loader

/**
 * The talk-back (microphone capture) plug-in; loaded with the activity, then read by the engine.
 */
interface Talkback : EngineAudioManager, Loader<Any>
