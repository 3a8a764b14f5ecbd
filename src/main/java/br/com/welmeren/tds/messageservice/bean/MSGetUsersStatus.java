package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Status bean for getUsers; each field keeps its Java default until the native side fills it.
 */
public final class MSGetUsersStatus {
	/**
	 * The outer list starts empty. The inner lists are whatever the native side stores.
	 */
	private List<List<String>> users = new ArrayList<List<String>>();

	public List<List<String>> getUsers() {
		return this.users;
	}

	public void setUsers(final List<List<String>> users) {
		this.users = users;
	}

}
