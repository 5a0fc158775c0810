/*
 * Holds integer codes for apply types, statuses and row types. Several groups reuse the same
 * numbers, so a code can only be read within its own group.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

public class MCode {

    /**
     * Examine and CarApply are both 0. Distribution, Complete and NotThrough have the same values
     * as the METTING statuses 12, 15 and 16.
     */
    public static final int Examine = 0;//审批
    public static final int Distribution = 12;//分配
    public static final int Receive = 13;//领取
    public static final int Return = 14;//归还
    public static final int Complete = 15;//完成
    public static final int NotThrough = 16;//未通过


    public static final int CarApply = 0;
    /**
     * ToExamine is 11, the same as METTING_APPLY_STATUS_INPROGRESS, and Cancel is 17, the same as
     * METTING_APPLY_STATUS_CANCEL.
     */
    public static final int ToExamine = 11;//待审批
    public static final int LeadCar = 1;//领车
    public static final int ReturnCar = 2;//还车
    public static final int OVER = 3;//结束
    public static final int Cancel = 17;//取消
    public static final int APPLY_STATUS_INPROGRESS = 10;

    public static final int METTING_APPLY_STATUS_INPROGRESS = 11;
    public static final int METTING_APPLY_STATUS_WAIT_ADMIN = 12;
    public static final int METTING_APPLY_STATUS_OK = 15;
    public static final int METTING_APPLY_STATUS_REFUSE = 16;
    public static final int METTING_APPLY_STATUS_CANCEL = 17;

    /**
     * These apply types start at 1, so ConferenceApply has the same value as LeadCar, and
     * HaveMealsApply the same as ReturnCar.
     */
    public static final int ConferenceApply = 1;
    public static final int HaveMealsApply = 2;
    public static final int RepairApply = 3;
    public static final int OfficeApply = 4;


    /**
     * Row type codes run from 0 to 4 with no gaps.
     */
    public static final int TYPETEXT = 0;
    public static final int TYPEREMARK = 1;
    public static final int TYPEUPLOAD = 2;
    public static final int TYPEUPLOAD2 = 3;
    public static final int TYPEREMARK2 = 4;

    public static final int TYPE_YES = 1;
    public static final int TYPE_NO = 2;
    public static final int APPROVAL_STATUS_NONE = 0;
    public static final int APPROVAL_STATUS_WAIT = 1;
    public static final int APPROVAL_STATUS_COMMIT = 2;
    public static final int APPROVAL_STATUS_LEAD_CAR = 3;

    /**
     * Ordinal types run from 0 to 4, one per position.
     */
    public static final int firstType = 0;
    public static final int secondType = 1;
    public static final int threeType = 2;
    public static final int fourthType = 3;
    public static final int fifthType = 4;

    public static final int TypeApply = 1;
    public static final int TypeWait = 2;


}
