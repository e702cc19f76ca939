/*
 * Stand-in for the finance system's bill web service IIFS_BillWSEx (the real service cannot be
 * had here). Published by the app's own AxisServlet (WEB-INF/server-config.wsdd) at
 * /services/IIFS_BillWSEx, it keeps its bills in memory: PJSet issues a bill (new PJBM, unpaid),
 * queryPJHEx tells its status, delete removes an unpaid bill. A bill stays unpaid (status 0)
 * unless a test's own call of setStatus changes it.
 */
package finance;

import _common.tool.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.commons.lang.StringUtils;

import ws.TKPInfo;
import ws.TKPResult;
import ws.TPJHResult;
import ws.TPJSetResult;

public class IIFS_BillWSExStandIn {
	private static final Map<String, TPJHResult> bills = new HashMap<String, TPJHResult>();
	private static int seq = 0;

	public TPJSetResult PJSet(TKPInfo tkpInfo) {
		TPJSetResult r = new TPJSetResult();
		if (StringUtils.isBlank(tkpInfo.getRzxm()) || tkpInfo.getSFJE1() == null) {
			r.setIResult(1);
			r.setErrMsg("入账项目和实付金额必须填写");
			return r;
		}
		TPJHResult bill = new TPJHResult();
		bill.setPJRQ(DateUtil.getDate());
		TKPResult kp = new TKPResult();
		synchronized (bills) {
			kp.setPJBM(DateUtil.getDateTime("yyyyMM") + String.format("%06d", ++seq));
			bill.setPJH(String.format("%08d", seq));
			bills.put(kp.getPJBM(), bill);
		}
		r.setKPResult(kp);
		return r;
	}

	public TPJHResult queryPJHEx(String bm) throws AxisFault {
		synchronized (bills) {
			if (!bills.containsKey(bm)) throw new AxisFault("票据不存在：" + bm);
			return bills.get(bm);
		}
	}

	public int delete(String bm) {
		synchronized (bills) {
			TPJHResult bill = bills.get(bm);
			if (bill == null || bill.getStatus() != 0) return 1;
			bills.remove(bm);
			return 0;
		}
	}

	/** For tests only (not published): marks a bill paid (1), sent (2) or done (3). */
	public static void setStatus(String bm, int status) {
		synchronized (bills) {
			bills.get(bm).setStatus(status);
		}
	}
}
