/*
 * Dagger factory that builds a new SpeechRecognitionBridge on every get call. It pulls the
 * EngineMessenger and the SpeechRecognition from their providers only at that moment, not when the
 * factory is constructed.
 */
package app.speech;

import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.speechrecognition.SpeechRecognition;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SpeechMessengerFactory implements Factory
{
	public final Provider<EngineMessenger> messengerProvider;
	public final Provider<SpeechRecognition> recognitionProvider;
	
	public SpeechMessengerFactory(Provider<EngineMessenger> messengerProvider, Provider<SpeechRecognition> recognitionProvider)
	{
		this.messengerProvider = messengerProvider;
		this.recognitionProvider = recognitionProvider;
	}
	
	@Override
	public Object get()
	{
		return new SpeechRecognitionBridge(messengerProvider.get(), recognitionProvider.get());
	}
}
