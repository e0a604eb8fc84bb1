package com.solromex.licensemanager;

/**
 * The Class Software describe each license product.
 */
public final class Software {

    /**
     * The product name.
     */
    private final String name;

    /**
     * The product code.
     */
    private final String code;

    /**
     * The product value.
     */
    private int value;

    /**
     * Instantiates a new software.
     * 
     * @param n the name
     * @param c the code
     * @param v the value
     */
    public Software(String n, String c, String v) {
        this.code = c;
        this.value = new Integer(v);
        this.name = n;
    }

    /**
     * Instantiates a new software.
     * 
     * @param n the name
     * @param c the code
     * @param v the value
     */
    public Software(String n, String c, int v) {
        this.code = c;
        this.value = v;
        this.name = n;
    }

    /**
     * Create a deep copy of the current software.
     * 
     * @return the new instance copy
     */
    public Software copy() {
        return new Software(this.name, this.code, this.value);
    }

    /**
     * Compute software checksum.
     * 
     * @return the int
     */
    protected final int computeCheckSum() {
        int cyphersum = 0;
        for (char c : this.name.toCharArray()) {
            cyphersum += c;
        }
        for (char c : this.code.toCharArray()) {
            cyphersum += c;
        }
        cyphersum += this.value;
        return cyphersum;
    }

    /** The Constant label. */
    private final static String[] labels;
    static {
        String[] tmp = new String[3];
        tmp[0] = decode("");
        tmp[1] = decode("");
        tmp[2] = decode("");
        labels = tmp;
    }

    /**
     * Decodes an obfuscated label by xor-ing each char with a rotating key.
     * 
     * @param encoded the obfuscated text
     * @return the decoded, interned text
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
            case 0:
                k = 39;
                break;
            case 1:
                k = 58;
                break;
            case 2:
                k = 1;
                break;
            case 3:
                k = 119;
                break;
            default:
                k = 14;
                break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    /**
     * Human readable representation of a software.
     * 
     * @param sb the string builder
     */
    protected final void prettyprint(StringBuffer sb) {
        sb.append(labels[1] + name + "\n");
        sb.append(labels[2] + code + "\n");
        sb.append(labels[0] + value + "\n");
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        this.prettyprint(sb);
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int myValue) {
        value = myValue;
    }

}
