/*
 * Static reflection helpers that read their arguments from a positional list through getArg:
 * testing a method call for a non-null result, turning a number into a char, getting an array
 * class, and constructing an object. The construction helper logs failures with the environment's
 * tag and returns null. decryptText builds the log message pieces using CharShuffler's static
 * fields under its lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ReflectFunctions extends ArgumentHelper {
    public static int base = 1;
    public static int index;

    public static boolean checkAvailable(List<Object> args) {
        base = (index + 91) % 128;
        // Reports true only when the call's result is non-null, so a method that returns null
        // counts as unavailable.
        if (ReflectionUtils.invokeMethod(getArg(args, 0, Object.class), getArg(args, 1, String.class), getArg(args, 2, List.class)) != null) {
            index = (base + 87) % 128;
            return true;
        }
        base = (index + 57) % 128;
        return false;
    }

    public static char toChar(List<Object> args) {
        index = (base + 87) % 128;
        // Goes through intValue, so 97.9 becomes 97 and then 'a'.
        return (char) getArg(args, 0, Number.class).intValue();
    }

    public static Class arrayClassOf(List<Object> args) {
        base = (index + 39) % 128;
        // A zero-length array of the given component type yields the array class, for example
        // String.class gives String[].class.
        Class cls = Array.newInstance(getArg(args, 0, Class.class), 0).getClass();
        int next = index + 45;
        base = next % 128;
        if (next % 2 != 0) {
            return cls;
        }
        throw null;
    }

    public static Object newInstance(Environment environment, List<Object> args) {
        Class aClass = (Class) getArg(args, 0, Class.class);
        List argList = new ArrayList();
        // The argument list and the parameter-type list are optional, and with no arguments the
        // object is built from an empty list.
        if (args.size() > 1) {
            base = (index + 53) % 128;
            argList = (List) getArg(args, 1, List.class);
            index = (base + 121) % 128;
        }
        List classList = null;
        if (args.size() > 2) {
            classList = (List) getArg(args, 2, List.class);
            index = (base + 23) % 128;
        }
        try {
            if (classList != null) {
                // Explicit parameter types are passed as an array so the constructor is chosen by
                // those types and not only by the argument values.
                Class[] classes = new Class[classList.size()];
                classList.toArray(classes);
                return ReflectionUtils.newInstance(aClass, argList, classes);
            }
            return ReflectionUtils.newInstance(aClass, argList);
        } catch (Exception e) {
            // The message includes the class name and arguments, and adds the type list only when
            // one was given; the exception is then absorbed.
            Logger2.log(environment.getConfig().getTag(), decryptText("", Color.red(0)).intern() + aClass.getName() + decryptText("", ViewConfiguration.getTouchSlop() >> 8).intern() + argList + ((classList != null ? decryptText("", ViewConfiguration.getScrollDefaultDelay() >> 16).intern() + classList : "")), e);
            return null;
        }
    }

    // Decodes an obfuscated string constant; the first four characters are the key.
    public static String decryptText(String line, int keyAC) {
        synchronized (CharShuffler.lock) {
            char[] secret = line.toCharArray();
            int length = 4;
            secret = CharShuffler.shuffleChars(1043740363947998400L, secret, keyAC);
            CharShuffler.cursor = 4;
            while (CharShuffler.cursor < secret.length) {
                CharShuffler.index = CharShuffler.cursor - 4;
                // From position 4 onward, each char is XORed with one of the first four chars in
                // turn and with its offset times the constant.
                secret[CharShuffler.cursor] = (char) (secret[CharShuffler.cursor] ^ secret[CharShuffler.cursor % length] ^ CharShuffler.index * 1043740363947998400L);
                CharShuffler.cursor++;
            }
            // Drops the four leading key chars, so a 10-char input gives a 6-char result.
            return new String(secret, 4, secret.length - 4);
        }
    }
}
