/*
 * Immutable holder of a username, password, session key and mark string, all set by the
 * constructor and read through getters; it neither checks nor stores them anywhere.
 */
package com.nordenex.mc.yule.been;

public class UserBean
{
	private String username;
	private String password;
	private String session_key;
	private String mark;

	public UserBean(String username, String password, String session_key, String mark)
	{
		this.username = username;
		this.password = password;
		this.session_key = session_key;
		this.mark = mark;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public String getSession_key()
	{
		return session_key;
	}

	public String getMark()
	{
		return mark;
	}

}
