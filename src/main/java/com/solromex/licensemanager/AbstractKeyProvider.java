package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.IKeyProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Common implementation for all keys providers
 *
 */
public abstract class AbstractKeyProvider implements IKeyProvider {

    /** The Constant dateFormatPattern. */
    private static final String dateFormatPattern = decode("");

    /** The key. */
    private String key;

    /** The date format. */
    protected static final DateFormat dateFormat =
            new SimpleDateFormat(dateFormatPattern);

    /** The date. */
    protected Date date;

    /** The enabled. */
    protected boolean enabled;

    /**
     * Decodes an obfuscated text by xor-ing each char with a rotating key.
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
                k = 86;
                break;
            case 1:
                k = 35;
                break;
            case 2:
                k = 11;
                break;
            case 3:
                k = 19;
                break;
            default:
                k = 120;
                break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    /**
     * Instantiates a new abstract key provider.
     * 
     * @param key the key
     */
    public AbstractKeyProvider(String key) {
        this.key = key;
    }

    /**
     * Gets the key.
     * 
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Display the key as a string.
     */
    @Override
    public String toString() {
        return getKey();
    }

}
