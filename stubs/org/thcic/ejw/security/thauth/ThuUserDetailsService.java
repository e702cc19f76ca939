/*
 * Stand-in for the sign-in service: loads a ThuUserDetails from HC_SYS_USER and its role row
 * from HC_SYS_ROLE. Passwords are stored in plain text in the seed data.
 */
package org.thcic.ejw.security.thauth;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class ThuUserDetailsService implements UserDetailsService {
	private JdbcTemplate jdbc;

	public void setDataSource(DataSource dataSource) {
		this.jdbc = new JdbcTemplate(dataSource);
	}

	public UserDetails loadUserByUsername(String username) {
		List<Map<String, Object>> users = jdbc.queryForList("select * from HC_SYS_USER where USERID=?", username);
		if (users.isEmpty()) throw new UsernameNotFoundException(username);
		Map<String, Object> user = users.get(0);
		List<Map<String, Object>> roles = jdbc.queryForList("select * from HC_SYS_ROLE where ROLESEQ=?", user.get("ROLESEQ"));
		if (roles.isEmpty()) throw new UsernameNotFoundException(username);
		return new ThuUserDetails(username, (String) user.get("USERXM"), (String) user.get("PASSWORD"), roles);
	}
}
