/*
 * Order identifier that can be parsed, checked against a string, queried for its order details, or
 * reported empty.
 */
package com.solromex.licensemanager.interfaces;

import java.util.Date;

public interface IOrderId {
	
	public void parse();
	
	public boolean check(String orderId);
	
	public Date getCreationDate();
	
	public int getOrder();
	
	public String getCustumerName();

	public String getVersion();
	
	public boolean isEmpty();
	
}
