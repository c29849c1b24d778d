/*
 * Holds one feedback entry as three strings, filled by QAThread from the server's JSON.
 */
package com.ld.qianliyan.model;

/**
 * 一条意见及其回复
 */
public class QaModel {
	public String createTime;
	public String question;
	public String answer;

	public String getCreateTime() {
		return createTime;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
