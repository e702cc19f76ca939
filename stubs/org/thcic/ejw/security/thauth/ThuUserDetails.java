/*
 * Stand-in for the sign-in service's user principal (the real one is not available).
 * It holds the user id, the name and the role rows that UserSecurityUtil reads.
 */
package org.thcic.ejw.security.thauth;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.UserDetails;

public class ThuUserDetails implements UserDetails {
	private static final long serialVersionUID = 1L;

	private String userZjh;
	private String userXm;
	private String password;
	private List<Map<String, Object>> roles;

	public ThuUserDetails(String userZjh, String userXm, String password, List<Map<String, Object>> roles) {
		this.userZjh = userZjh;
		this.userXm = userXm;
		this.password = password;
		this.roles = roles;
	}

	public String getUserZjh() {
		return userZjh;
	}
	public String getUserXm() {
		return userXm;
	}
	public List<Map<String, Object>> getRoles() {
		return roles;
	}

	public Collection<? extends GrantedAuthority> getAuthorities() {
		return AuthorityUtils.createAuthorityList("ROLE_USER");
	}
	public String getPassword() {
		return password;
	}
	public String getUsername() {
		return userZjh;
	}
	public boolean isAccountNonExpired() {
		return true;
	}
	public boolean isAccountNonLocked() {
		return true;
	}
	public boolean isCredentialsNonExpired() {
		return true;
	}
	public boolean isEnabled() {
		return true;
	}
}
