package manufacturer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;

import java.lang.reflect.Method;
import java.util.Collections;

import app.config.DisplayObstructionArea;
import app.config.DisplayObstructions;
import app.config.Orientation;
import felis.util.DisplayProvider;

/**
 * Display cut-outs reported through the manufacturers' own APIs (devices from before the platform
 * DisplayCutout API). Each notch is a rectangle centred on the top edge of the portrait screen,
 * turned to the activity's orientation.
 */
public final class ManufacturerObstructions {

    private ManufacturerObstructions() {
    }

    /** Huawei and Honor report the notch size through HwNotchSizeUtil as {width, height}. */
    public static DisplayObstructionArea getHuaweiObstruction(Orientation orientation, Activity activity) throws Exception {
        ClassLoader classLoader = activity.getApplicationContext().getClassLoader();
        Class<?> notchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
        Method getNotchSize = notchSizeUtil.getMethod("getNotchSize");
        int[] size = (int[]) getNotchSize.invoke(notchSizeUtil);
        return toArea(getRect(orientation, size[0], size[1], activity));
    }

    /** OPPO documents a fixed notch of 324 x 80 pixels. */
    public static DisplayObstructionArea getOppoObstruction(Orientation orientation, Activity activity) {
        return toArea(getRect(orientation, 324, 80, activity));
    }

    /** Xiaomi keeps the notch size in the system dimensions notch_width and notch_height. */
    public static DisplayObstructionArea getXiaomiObstruction(Orientation orientation, Activity activity, String model) {
        Resources resources = activity.getResources();
        int widthId = resources.getIdentifier("notch_width", "dimen", "android");
        int heightId = resources.getIdentifier("notch_height", "dimen", "android");
        if (widthId == 0 || heightId == 0) {
            return null;
        }
        return toArea(getRect(orientation, resources.getDimensionPixelSize(widthId), resources.getDimensionPixelSize(heightId), activity));
    }

    /**
     * A width x height notch centred on the top edge of the portrait screen, in the coordinates of
     * the given orientation; null for an empty size.
     */
    public static Rect getRect(Orientation orientation, int width, int height, Activity activity) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Point size = DisplayProvider.getRealSize(DisplayProvider.getDisplay(activity));
        if (size.x > size.y) {
            size = new Point(size.y, size.x);
        }
        int left = (size.x - width) / 2;
        Rect portrait = new Rect(left, 0, left + width, height);
        DisplayObstructions info = new DisplayObstructions(Orientation.Portrait,
                Collections.singletonList(new DisplayObstructionArea(portrait, false)), false, false);
        DisplayObstructions rotated = app.display2.DisplayObstructions.rotateInfo(info, orientation, size);
        return rotated.getObstructions().get(0).getRect();
    }

    private static DisplayObstructionArea toArea(Rect rect) {
        return rect == null ? null : new DisplayObstructionArea(rect, false);
    }
}
