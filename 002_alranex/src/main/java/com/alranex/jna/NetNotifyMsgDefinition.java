package com.alranex.jna;

/**
 * Notification type codes; each number must stay distinct across all kinds.
 */
public interface NetNotifyMsgDefinition {
	int TASK = 1; // 任务提醒
	int EVENT = 2; // 日程提醒
	int TASK_REMIND = 3; // 任务通知
	int EVENT_REMIND =4; // 日程通知
	int MEETING_INVITE =5; // 会议邀请通知
	int MEETING_REFUSE =6; // 会议拒绝通知
	int ADD_CONTACT =7; // 添加好友通知
	int BUY_FINISH =8; // 网络采购完成
	int RESIDUAL =9; // 客户合同剩余天数提醒
	int IMPORT_CONTACTS_FROM_WEB =10; // 从智能导入通讯录里的，向联系人发送通知
	int MEETING_MINUTES =11; // 会议纪要事项，发布会议纪要时，向与会联系人发送通知
}
