/*
 * Base for integration tests that load the whole application context and send requests through its
 * security filter chain. setUpMvc builds a fresh MockMvc before each test. result sends any built
 * request as a given user, and json parses that response body into a map. multipart builds an
 * upload request for either of them. signIn and count serve code that runs outside a request: the
 * first sets the current user on this thread, the second reads one number through CommonDao.
 */
package support;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;

import javax.servlet.Filter;

import _common.dao.CommonDao;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The application's own Spring XML and security filter, driven through MockMvc with HTTP Basic
 * logins of the seeded users (password = user id).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class WebTest {
	@Autowired
	protected WebApplicationContext wac;
	@Autowired
	protected CommonDao commonDao;
	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// webAppContextSetup registers no servlet filters on its own, so the security chain bean
		// is added here; without it requests would skip authentication.
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(wac.getBean("springSecurityFilterChain", Filter.class)).build();
	}

	protected MvcResult result(String user, MockHttpServletRequestBuilder request) throws Exception {
		// The password sent is the user id itself, so user "admin" sends the credentials
		// "admin:admin".
		String basic = Base64.getEncoder().encodeToString((user + ":" + user).getBytes("UTF-8"));
		// andReturn makes no assertion, so a 401 or 500 comes back like any other result and
		// callers must check the status.
		return mvc.perform(request.header("Authorization", "Basic " + basic)).andReturn();
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> json(String user, MockHttpServletRequestBuilder request) throws Exception {
		// The body must be a JSON object; an array, plain text or an empty body makes readValue
		// fail.
		return new ObjectMapper().readValue(result(user, request).getResponse().getContentAsString(), Map.class);
	}

	/**
	 * A real multipart/form-data POST (the resolver parses it, as in the running app) with one file
	 * part and name/value pairs.
	 */
	protected MockHttpServletRequestBuilder multipart(String url, String fileField, String fileName, byte[] content, String... params) throws Exception {
		// params are read in name, value pairs, e.g. "id", "7" gives a part named id with body 7;
		// an odd count throws ArrayIndexOutOfBoundsException on the last name.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < params.length; i += 2)
			out.write(("--B\r\nContent-Disposition: form-data; name=\"" + params[i] + "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes("UTF-8"));
		// The file part comes after all other fields and has no Content-Type header; its raw bytes
		// follow the blank line.
		out.write(("--B\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes("UTF-8"));
		out.write(content);
		// The closing delimiter --B-- ends the body; without it the multipart parser would reject
		// the request.
		out.write("\r\n--B--\r\n".getBytes("UTF-8"));
		// The boundary named in the content type must be the same B written into the body above,
		// or the parser finds no parts.
		return MockMvcRequestBuilders.post(url).contentType(MediaType.parseMediaType("multipart/form-data; boundary=B")).content(out.toByteArray());
	}

	/** Signs a seeded user in on this thread, for code called outside a request. */
	protected void signIn(String user) {
		// getBean by type needs exactly one UserDetailsService in the context. A user id not in
		// the seed data fails inside loadUserByUsername.
		UserDetails details = wac.getBean(UserDetailsService.class).loadUserByUsername(user);
		// The three-argument token is already marked authenticated. It stays in the thread-bound
		// context for the rest of the test unless it is cleared.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(details, user, details.getAuthorities()));
	}

	protected int count(String sql, Object... args) {
		// The query must give one number; a null result throws NullPointerException when it is
		// unboxed to int.
		return commonDao.queryForObject(sql, args, Integer.class);
	}
}
