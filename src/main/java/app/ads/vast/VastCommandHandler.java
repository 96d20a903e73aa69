/*
 * Turns a deep-link command name into a VideoEvent and passes it to the video ad controller.
 */
package app.ads.vast;

import java.util.HashMap;
import java.util.Map;

import deeplink.Command;
import deeplink.CommandException;
import video.events.VideoEvent;
import ads.renderer.OmidVideoAdController;

public class VastCommandHandler extends Command {

    public OmidVideoAdController controller;

    public VastCommandHandler(OmidVideoAdController activity) {
        controller = activity;
    }

    @Override
    public void handleLink(String command, Map<String, String> input) throws NoSuchMethodException, CommandException {
        // An unknown name and a name that maps to UNDEFINED both end in NoSuchMethodException, so
        // only a defined event reaches the controller.
        VideoEvent event = (VideoEvent) ((HashMap) VideoEvent.byValue).get(command);
        if (event == null) {
            event = VideoEvent.UNDEFINED;
        }

        if (event == VideoEvent.UNDEFINED) {
            throw new NoSuchMethodException("Vast command not specified");
        }

        ((OmidVideoAdController) controller).onVideoEvent(event);
    }

}
