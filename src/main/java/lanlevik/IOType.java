/*
 * Direction of a communication; each direction's complement is the other.
 */
package lanlevik;

public enum IOType {
	INPUT, OUTPUT;
	
	public IOType getComplement() {
		return this == INPUT ? OUTPUT : INPUT;
	}
}
