package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/** A generic way to hold fully-parameterized types without erasure. */
public class TypeToken<T> {
  public final Class<? super T> rawType;
  public final Type type;
  public final int hash;

  /**
   * Reads T from the generic superclass of an anonymous subclass, e.g. new
   * TypeToken<List<String>>() {}.
   */
  public TypeToken() {
    Type type = getClass().getGenericSuperclass();

    if (type instanceof ParameterizedType) {
      ParameterizedType parameterizedType = (ParameterizedType) type;

      // Checking the raw type rejects subclasses of subclasses, whose superclass is not TypeToken.
      if (parameterizedType.getRawType() == TypeToken.class) {
        this.type = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // The hash is computed once from the canonical type; equals compares through $Gson$Types.equals.
        hash = this.type.hashCode();
        return;
      }
    } else if (type == TypeToken.class) {
      // If no type parameter is specified in "new TypeToken() {}", Java will directly return
      // TypeToken.class in getGenericSuperclass(). We give this a specific error message.
      throw new IllegalStateException(
          "TypeToken must be created with a type argument: new TypeToken<...>() {}; "
              + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
    }

    // This is reached for an indirect subclass or a non-parameterized generic superclass.
    throw new IllegalStateException("Must only create direct subclasses of TypeToken");
  }

  /**
   * Constructs a type token manually.
   *
   * @param type a potentially parameterized type.
   */
  public TypeToken(Type type) {
    // A null type throws NullPointerException before any field is set.
    this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
    rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    hash = this.type.hashCode();
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof TypeToken<?>
        && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
