/*
 * Stand-in for the vendor's key service, which issues and checks order IDs and is not here.
 * It keeps the text of the order ID and refuses every order ID.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.IOrderId;

import java.util.Date;

final class OrderId implements IOrderId {

    private final String text;

    OrderId(String text) {
        this.text = text;
    }

    public void parse() {
    }

    /**
     * The key service is not here, so no order ID is valid.
     */
    public boolean check(String orderId) {
        return false;
    }

    public Date getCreationDate() {
        return null;
    }

    public int getOrder() {
        return 0;
    }

    public String getCustumerName() {
        return Constants.EMPTY_FIELD;
    }

    public String getVersion() {
        return Constants.EMPTY_FIELD;
    }

    public boolean isEmpty() {
        return text.equals(Constants.EMPTY_FIELD);
    }

    @Override
    public String toString() {
        return text;
    }
}
