/*
 * Base type for the billing backends: one static instance shared by all subclasses, the index of
 * the last purchase, and lifecycle hooks that do nothing by default.
 */
package com.ralsator.pay;

public abstract class SmsCostAbs {
	public static SmsCostAbs instance;
	protected int orderId = 0;
	
	public abstract void init();
	public abstract void sms(int pay_index);
	
    public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void onPause(){
    	
    }

    public void onResume(){
    	
    }

    public void moregame(){}
    public static void dxMoreGame(){
    	instance.moregame();
    }
}
