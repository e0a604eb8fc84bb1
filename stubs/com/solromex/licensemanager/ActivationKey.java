/*
 * Stand-in for the vendor's key service, which issues and checks activation keys and is not here.
 * It keeps the text of the key and refuses every key.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.IActivationKey;

import java.util.Date;

final class ActivationKey implements IActivationKey {

    private final String text;

    ActivationKey(String text) {
        this.text = text;
    }

    /**
     * The key service is not here, so no key is valid.
     */
    public boolean check(String key) {
        return false;
    }

    public Date getExpiredDate() {
        return null;
    }

    public String getAkv() {
        return Constants.EMPTY_FIELD;
    }

    public boolean isCorporate() {
        return false;
    }

    public boolean isPersonal() {
        return false;
    }

    public boolean isAcademic() {
        return false;
    }

    public void parse() {
    }

    @Override
    public String toString() {
        return text;
    }
}
