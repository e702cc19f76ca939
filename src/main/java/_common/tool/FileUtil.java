package _common.tool;

import _common.dao.CommonDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobCreator;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Stores uploaded files as BLOB rows in WJ_DWJB and hands back the row id for the owning field.
 */
public class FileUtil {
	
	/**
	 * Stores the uploaded file of the field and returns the new file id.
	 * Returns null when no file was uploaded.
	 */
	public static String zj(final Map<String, Object> params, final HttpServletRequest request, final CommonDao dao) {
		try {
			final MultipartHttpServletRequest mr = (MultipartHttpServletRequest)request;
			// The file field is named by the params value "LM" plus ".file". The request must be a
			// MultipartHttpServletRequest, or the cast throws and is rethrown below.
			MultipartFile mf = mr.getFile(params.get("LM")+".file");
			final String userId = UserSecurityUtil.getCurrentUserId();
			final byte[] wjnr = mf.getBytes();
			final String wjmc = mf.getOriginalFilename();
			// An empty original file name counts as no upload, and no row is written.
			if ( wjmc.length() <= 0 ) {
				return null;
			}
			String sql = "insert into WJ_DWJB(ID,WJNR,WJMC,CZR,CZSJ) values(HIBERNATE_SEQUENCE.NEXTVAL,?,?,?,?)";
			dao.execute(sql,new AbstractLobCreatingPreparedStatementCallback(new DefaultLobHandler()) {
				protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException, DataAccessException {
					// The bytes go through the LobCreator so that DefaultLobHandler binds them as
					// a BLOB.
					lobCreator.setBlobAsBytes(ps, 1, wjnr);	//Binary_Large_Object -> BLOB
					ps.setString(2, wjmc);
					ps.setString(3, userId);
					ps.setString(4, DateUtil.getDateTime());
				}
			});
			// CURRVAL returns the value NEXTVAL drew in this session, so it must be read after the
			// insert.
			return dao.queryForString("select HIBERNATE_SEQUENCE.CURRVAL from dual");
		} catch (Exception e) {
			throw new CommonException("新增文件存储错误："+e.getCause());
		}
	}

	/**
	 * Replaces the stored file of the field and returns the new file id.
	 * Returns the existing id when no file was uploaded. old is the file id the edited row holds.
	 */
	public static String bj(final Map<String, Object> params, final HttpServletRequest request, final CommonDao dao, final Object old) {
		try {
			final MultipartHttpServletRequest mr = (MultipartHttpServletRequest)request;
			MultipartFile mf = mr.getFile(params.get("LM")+".file");
			final String userId = UserSecurityUtil.getCurrentUserId();
			final byte[] wjnr = mf.getBytes();
			final String wjmc = mf.getOriginalFilename();
			
			// The current file id is carried in request parameter "parameter_"+LM. It is returned
			// unchanged when no new file arrives.
			final String val = request.getParameter("parameter_"+params.get("LM"));	//The link between file and attribute field.
			if ( wjmc.length() <= 0 ) {
				return val;
			}
			// The edited row's own file (old, not the request's id) is deleted before the new one
			// is inserted. The id returned is always new, so callers must store it in place of val.
			dao.update("delete from WJ_DWJB wj where wj.id=?", old);
			
			String sql = "insert into WJ_DWJB(ID,WJNR,WJMC,CZR,CZSJ) values(HIBERNATE_SEQUENCE.NEXTVAL,?,?,?,?)";
			dao.execute(sql,new AbstractLobCreatingPreparedStatementCallback(new DefaultLobHandler()) {
				protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException, DataAccessException {
					lobCreator.setBlobAsBytes(ps, 1, wjnr);
					ps.setString(2, wjmc);
					ps.setString(3, userId);
					ps.setString(4, DateUtil.getDateTime());
				}
			});
			return dao.queryForString("select HIBERNATE_SEQUENCE.CURRVAL from dual");
		} catch (Exception e) {
			throw new CommonException("修改文件存储错误："+e.getCause());
		}
	}
}
