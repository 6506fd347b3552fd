/*
 * Mutable single-value cell that records its value's runtime class. Two cells match only when the
 * recorded classes are identical, so an Integer cell does not match a Number cell.
 */
package lanlevik;

public class CspData<T> implements Valeur<CspData<?>> {

	private T value;
	private Class myClass;
	
	/**
	 * A null value is refused, since its class could not be recorded.
	 */
	private CspData(T value) {
		if (value == null)
			throw new NullPointerException();
		
		this.value = value;
		this.myClass = value.getClass();
	}
	
	/**
	 * Records the class with no value; copy uses it before copying the value in.
	 */
	private CspData(Class c) {
		if (c == null)
			throw new NullPointerException();
		
		this.value = null;
		this.myClass = c;
	}
	
	public T get() {
		return value;
	}
	public void set(T value) {
		this.value = value;
	}
	public void copyFrom(CspData<?> d) {
		// No class check is made here; Expression.copyFrom checks matches first.
		this.set((T) d.get());
	}
	
	public static <T> CspData<T> newCspData(T value) {
		return new CspData<T>(value);
	}
	
	
	public static <T> CspData<T> newCspData(Class<T> c, T value) {
		CspData<T> d = new CspData<T>(c);
		d.set(value);
		return d;
	}
	
	public boolean matches(CspData<?> d) {
		if (d.myClass == myClass)
			return true;
		return false;
	}
	
	public CspData<T> copy() {
		CspData<T> d = new CspData<T>(myClass);
		d.copyFrom(this);
		return d;
	}
	
	@Override
	public String toString() {
		return value.toString();
	}
	
}
