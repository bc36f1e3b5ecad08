/*
 * Defines the integer codes that label each kind of network notification message, such as tasks,
 * events, reminders, meeting replies, contact changes, purchases and service-period notices, so
 * senders and receivers agree on one number per kind.
 */
package com.alranex.jna;

/**
 * Fields declared in an interface are always public, static and final, so any class implementing
 * this interface can use these codes unqualified.
 */
public interface NetNotifyMsgDefinition {

	public final static int TASK  = 1;                  // 任务
	public final static int EVENT = 2;                  // 日程
	public final static int TASK_REMIND = 3;            // 任务提醒
	public final static int EVENT_REMIND = 4;           // 日程提醒
	public final static int MEETING_INVITE = 5;         // 会议邀请
	public final static int MEETING_REFUSE = 6;         // 会议拒绝
	public final static int ADD_CONTACT = 7;            // 添加联系人
	public final static int BUY_FINISH = 8;             // 购买成功
	public final static int RESIDUAL = 9;               // 服务期剩余天数
	public final static int IMPORT_CONTACTS_FROM_WEB = 10;   // 网页导入CRM联系人
	public final static int MEETING_MINUTES = 11;       // 会议纪要
	/**
	 * This code sits at zero, apart from the run from 1 to 11, and every code here is distinct.
	 */
	public final static int MEETING_OVER = 0;           // 会议结束
}
