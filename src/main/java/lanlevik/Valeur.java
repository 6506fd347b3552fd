package lanlevik;

public interface Valeur<T> {

    /**
     * Verifie que cette instance et other ont la meme valeur
     * 
     * @return true ssi les deux instance ont la meme valeur
     */
    public boolean matches(T other);

    /**
     * copie la valeur de other dans cette instance
     * 
     * @param other
     */
    public void copyFrom(T other);

    /**
     * Returns a new instance holding the same value, where copyFrom overwrites this one in place.
     */
    public T copy();
}
