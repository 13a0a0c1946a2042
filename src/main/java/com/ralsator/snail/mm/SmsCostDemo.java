/*
 * Requests SMS billing for a numbered order and reports the result to SnailWarGame. The shared
 * instance stores the order id in sms, and the callback reports whatever id is stored when the
 * result arrives.
 */
package com.ralsator.snail.mm;

import cn.cmgame.billing.api.GameInterface;

public class SmsCostDemo {

    public static SmsCostDemo instance;

    private int orderId = 0;

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static SmsCostDemo getInstance() {
        if (instance == null) {
            instance = new SmsCostDemo();
        }
        return instance;
    }

    public void sms(int orderId) {
        this.orderId = orderId;
        String code = "";

        // Ids 1 to 16 become their three-digit zero-padded form, e.g. 7 gives "007"; any other id
        // leaves code empty and billing still runs.
        switch (orderId) {
            case 1:
                code = "001";
                break;
            case 2:
                code = "002";
                break;
            case 3:
                code = "003";
                break;
            case 4:
                code = "004";
                break;
            case 5:
                code = "005";
                break;
            case 6:
                code = "006";
                break;
            case 7:
                code = "007";
                break;
            case 8:
                code = "008";
                break;
            case 9:
                code = "009";
                break;
            case 10:
                code = "010";
                break;
            case 11:
                code = "011";
                break;
            case 12:
                code = "012";
                break;
            case 13:
                code = "013";
                break;
            case 14:
                code = "014";
                break;
            case 15:
                code = "015";
                break;
            case 16:
                code = "016";
                break;
            default:
                break;
        }
        // The outcome comes back through iPayCallback rather than a return value.
        GameInterface.doBilling(SnailWarGame.tSMS, true, true, code, null,
                iPayCallback);
    }

    // 扣费结果回调接口
    GameInterface.IPayCallback iPayCallback = new GameInterface.IPayCallback() {
        public void onResult(int resultCode, String billingIndex, Object obj) {
            // Only result code 1 counts as success; every other code goes to nativePayFail.
            if (resultCode == 1) {
                SnailWarGame.nativePaySuccess(SmsCostDemo.this.orderId);
            } else {
                SnailWarGame.nativePayFail(SmsCostDemo.this.orderId);
            }
        }
    };

    public int getOrderId() {
        return orderId;
    }

    /**
     * Changing the id here before a result arrives changes which order the callback reports.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
