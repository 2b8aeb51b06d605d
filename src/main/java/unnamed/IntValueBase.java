package unnamed;

import java.io.Serializable;

/**
 * value is fixed at construction. toString formatting goes through LambdaToString.
 */
public abstract class IntValueBase implements IntValueProvider, Serializable {
	public final int value;

	/**
	 * Constructor for an Object with an int value.
	 * @param value The int value.
	 */
	public IntValueBase(int value) {
		this.value = value;
	}

	/**
	 * Returns the integer value encapsulated by this object.
	 * @return the int value of this object.
	 */
	@Override
	public final int getValue() {
		return value;
	}

	@Override
	public final String toString() {
		// Null check on ToStringHost.a; toString throws if it is unset.
		ToStringHost.a.getClass();
		return LambdaToString.a(this);
	}
}
