/*
 * Integer codes for account trade types; 1 marks a new account.
 */
package cn.fendedex.assistant.entity.constant;

public class AccountTradeTypeConst {
    public final static int NEW_ACCOUNT = 1;//新建账户
    public final static int TRANSFER_SINGLE = 2;
}
