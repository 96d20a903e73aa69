/*
 * Evaluates a method-call node. The call values from evaluateArguments are sent to one of several
 * targets, tried in a fixed order. A specially named bare variable callee routes to a root global
 * function. Invocable and ScriptObject targets dispatch by name. An Environment target uses its
 * own function table. Any other object gets a method looked up by reflection, and the environment
 * fallback handles calls with no matching method. The expressions stored in arguments are resolved
 * to Class objects to pick an exact method; when they are absent, the runtime values choose it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MethodCall extends Expression2 {
    /**
     * Source characters that decodeText copies segments from, each segment located by an offset
     * and a length.
     */
    public static char[] charTable = {};
    public Expression callee;
    public Expression[] arguments;

    public MethodCall(Expression callee, String name, List<Expression> arguments, List<Expression> typeArguments, Owner2 owner) {
        super(name, typeArguments, owner);
        this.callee = callee;
        // The arguments field stays null when no list is given. That null switches reflective
        // lookup to matching by runtime values, and buildSignature then leaves out the type list.
        if (arguments != null) {
            this.arguments = new Expression[arguments.size()];
            arguments.toArray(this.arguments);
        }
    }

    /**
     * Each expression must resolve to a Class object, or the cast throws ClassCastException; order
     * is kept so the list lines up with parameter positions.
     */
    public static List<Class> resolveParamTypes(Expression[] locals, Scope scope, Environment environment) {
        List<Class> types = new ArrayList<>();
        for (Expression local : locals) {
            types.add((Class)local.resolve(scope, environment).getValue());
        }
        return types;
    }

    @Override
    public final String buildSignature(Object[] args) {
        StringBuilder builder = new StringBuilder().append(this.callee).append(decodeText(false, new int[]{}, "").intern()).append(format());
        String typeList = arguments == null ? "" : new StringBuilder().append(decodeText(true, new int[]{}, "").intern()).append(Expression.format(this.arguments)).append(decodeText(false, new int[]{}, "").intern()).toString();
        return builder.append(typeList).append(decodeText(false, new int[]{}, "").intern()).append(Expression.format(args)).append(decodeText(true, new int[]{}, "").intern()).toString();
    }

    /**
     * Extends superclass equality with the callee and the arguments field.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MethodCall that = (MethodCall) o;

        if (callee != null ? !callee.equals(that.callee) : that.callee != null) return false;
        if (arguments != null ? !arguments.equals(that.arguments) : that.arguments != null) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode() * 31 + (callee != null ? callee.hashCode() : 0);
        result = 31 * result + (arguments != null ? arguments.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return buildSignature(getArguments());
    }

    @Override
    public final ValueWrapper evaluate(Scope scope, Environment environment) {

        // Call values are evaluated once, before the target is resolved, so their side effects
        // happen even if dispatch later fails.
        List<Object> args = evaluateArguments(scope, environment);

        // Looks up the global function by this call's formatted name and clears the result's
        // enabled flag before returning.
        if (callee instanceof VariableNode && ((VariableNode)callee).getName().equals(decodeText(true, new int[]{}, "").intern())) {
            Evaluator2 evaluator = environment.getRoot().getGlobals().getFunction(format());
            return evaluator.call(scope, environment, args).setEnabled(false);
        }

        Object target = this.callee.resolve(scope, environment).getValue();

        if (target instanceof Invocable) {
            Object val = ((Invocable)target).invokeMethod(format(), args, environment.getContext());
            return new ValueWrapper(val);
        } else if (target instanceof ScriptObject){
            environment.getContext();
            Object val = ((ScriptObject)target).callMethod(environment, format(), args, scope);
            return new ValueWrapper(val);
        } else if (target instanceof Environment) {
            // Locks the target environment, so the lookup and the call do not interleave with
            // other threads that lock the same environment.
            synchronized(target) {
                Environment environment1 = (Environment)target;

                Evaluator2 evaluator = environment1.getFunction(format());
                if (evaluator != null) {
                    return evaluator.call(environment1.getScope(), environment1, args).setEnabled(false);
                } else {
                    // A missing function is only logged; control then falls through to reflective
                    // lookup on the Environment object itself.
                    Logger2.logError(environment.getLogTag(), decodeText(true, new int[]{}, "").intern() + format(), new NoSuchMethodException());
                }
            }
        }

        try{
            // With type expressions present, the lookup uses the resolved Class list; otherwise
            // the method is matched against the runtime argument values.
            Method method = arguments != null ? ReflectionUtils.findMethod(target, format(), resolveParamTypes(this.arguments, scope, environment)) : ReflectionUtils.findMethodForArguments(target, format(), args);
            if (method == null) {
                // The target is prepended to the arguments, so the fallback receives the receiver
                // as the first element, followed by the original values.
                args.add(0, target);
                environment.getContext();
                Object val = environment.getFallback().callMethod(environment, format(), args, scope);
                return new ValueWrapper(val);
            } else {
                return new ValueWrapper(method.invoke(target, args.toArray()));
            }
        } catch (IllegalAccessException e) {
            Logger2.logError(environment.getLogTag(), decodeText(true, new int[]{}, "").intern() + this, e);
            return null;
        } catch (IllegalArgumentException e) {
            Logger2.logError(environment.getLogTag(), decodeText(true, new int[]{}, "").intern() + this, e);
            return null;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies length characters from charTable starting at indices[0]. When hints are present, each
     * character becomes twice its value plus the hint bit minus the previous output; for example,
     * [3,5] with hints [1,0] gives 7, then 10-7 = 3. Next the segment rotates left by indices[3]
     * ([a,b,c,d] with 1 gives [b,c,d,a]) and reverses when flag is set. Last, indices[2] is
     * subtracted from each character when positive, despite the xorKey name. Loop counters use the
     * shared DecodeState2 state under its lock.
     */
    public static String decodeText(boolean flag, int[] indices, String input) {
        try {
            byte[] hints = input.getBytes("");
            synchronized (DecodeState2.lock) {
                int offset = indices[0];
                int length = indices[1];
                int xorKey = indices[2];
                int rotate = indices[3];
                char[] segment = new char[length];
                System.arraycopy(charTable, offset, segment, 0, length);

                if (hints != null) {
                    char prev = 0;
                    char[] adjusted = new char[length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < length) {
                        int index = DecodeState2.index;
                        if (hints[index] == 1) {
                            adjusted[index] = (char) ((segment[index] << 1) + 1 - prev);
                        } else {
                            adjusted[index] = (char) ((segment[index] << 1) - prev);
                        }
                        prev = adjusted[index];
                        DecodeState2.index++;
                    }
                    segment = adjusted;
                }

                if (rotate > 0) {
                    char[] rotated = new char[segment.length];
                    System.arraycopy(segment, 0, rotated, 0, segment.length);
                    System.arraycopy(rotated, 0, segment, segment.length - rotate, rotate);
                    System.arraycopy(rotated, rotate, segment, 0, segment.length - rotate);
                }

                if (flag) {
                    char[] reversed = new char[length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < length) {
                        reversed[DecodeState2.index] = segment[length - DecodeState2.index - 1];
                        DecodeState2.index++;
                    }
                    segment = reversed;
                }

                if (xorKey > 0) {
                    for (DecodeState2.index = 0; DecodeState2.index < length; DecodeState2.index++) {
                        segment[DecodeState2.index] = (char) (segment[DecodeState2.index] - indices[2]);
                    }
                }

                return new String(segment);
            }
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged and no value is ever returned.
        throw (T) thrown;
    }
}
