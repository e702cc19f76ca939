package _special.tool;

import _common.controller.CommonController;
import _common.tool.CommonException;

import _special.controller.SpecialZzgyglController;

import java.math.BigDecimal;
import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.commons.lang.StringUtils;

import ws.IIFS_BillWSEx;
import ws.TKPInfo;
import ws.TPJHResult;
import ws.TPJSetResult;

public class WebServiceUtil {
	// #################################################################################################### //
	/**把凭证相关信息更新到缴费相关信息(表FW_CW_ZWB)
	 * @return:固定返回0
	 */
	public int updateFw_cw_zwb_JkztByDjbhForWS(String jkzt,String jksj,String pjbm,String pjh){
		String jkztmc = "";
		System.out.println(new StringBuilder().append("WS[updateFw_cw_zwb_JkztByDjbhForWS]: ").append(jkzt).append(";").append(jksj).append(";").append(pjbm).append(";").append(pjh).toString());
		if("0".equals(jkzt)) jkztmc="";
		else if("1".equals(jkzt)) jkztmc="已缴费";
		else if("2".equals(jkzt)) jkztmc="已送出";
		else if("3".equals(jkzt)) jkztmc="已完成";
		if("1".equals(jkzt))
			CommonController.commonService4Static.doSql("update Fw_cw_zwb set jkzt=?,jksj=?,pjh=? where pjbm=?", jkztmc, jksj, pjh, pjbm);
		else if("2".equals(jkzt))
			CommonController.commonService4Static.doSql("update Fw_cw_zwb set jkzt=?              where pjbm=?", jkztmc, pjbm);
		else if("3".equals(jkzt))
			CommonController.commonService4Static.doSql("update Fw_cw_zwb set jkzt=?              where pjbm=?", jkztmc, pjbm);
		return 0;
	}
	// ########################################################### //
	//开票
	/**开具凭证
	 * @return:返回票据编码，失败时返回以"_"开头的错误信息
	 * @param: fkdw:缴费单位(不填时使用默认单位) rzxm:入账人名称 sfyt:收费用途 sfje1:收费金额 djbh:登记编号 pjsfxmdm:凭证收费项目代码
	 */
	public static String zjPj(String fkdw,String rzxm,String sfyt,BigDecimal sfje1,String djbh,String pjsfxmdm) {
		TPJSetResult r;
		try{
			IIFS_BillWSEx billWs = SpecialZzgyglController.webService.getIIFS_BillWSExPort();
			TKPInfo tkpInfo=new TKPInfo();
			tkpInfo.setBmdm("275");
			tkpInfo.setFkdw(StringUtils.isBlank(fkdw) ? "示例单位" : fkdw);//缴费单位名称
			tkpInfo.setJSFS(0);
			tkpInfo.setPJBZ("");
			tkpInfo.setPjlx("01");
			tkpInfo.setRzbm("275");
			tkpInfo.setRzxm(rzxm);//入账人名称
			tkpInfo.setSFJE1(sfje1);
			tkpInfo.setSFXM1(pjsfxmdm);
			tkpInfo.setSFYT1(sfyt);
			tkpInfo.setYwbh(djbh);
			tkpInfo.setYwlx("fgc");
			tkpInfo.setYwPC("");
			tkpInfo.setZPH("");
			//调用
			r = billWs.PJSet(tkpInfo);
		}catch(Exception e){
			return "_"+e.getMessage();
		}
		if(r.getIResult()!=0){//0表示正确
			return "_"+r.getErrMsg();
		}else{
			return r.getKPResult().getPJBM();
		}
	}
	// ########################################################### //
	public static int scPj(String pjbm) {
		int r;
		try{
			IIFS_BillWSEx billWs = SpecialZzgyglController.webService.getIIFS_BillWSExPort();
			//调用
			r = billWs.delete(pjbm);
		}catch(Exception e){
			throw new CommonException("凭证删除失败：" + e.getMessage());
		}
		if(r!=0){//0表示正确
			throw new CommonException("该凭证已开票。");
		}
		return r;
	}
	// ########################################################### //
	//查票
	public static Object[] cxPj(String pjbm) {
		TPJHResult r;
		try{
			IIFS_BillWSEx billWs = SpecialZzgyglController.webService.getIIFS_BillWSExPort();
			//调用
			r = billWs.queryPJHEx(pjbm);
		}catch(Exception e){
			return null;
		}
		int zt = r.getStatus();
		String jkzt="";
		if(zt==0) jkzt="";
		else if(1==zt) jkzt="已缴费";
		else if(2==zt) jkzt="已送出";
		else if(3==zt) jkzt="已完成";
		return new String[]{jkzt,r.getPJRQ().replaceAll("-", ""),r.getPJH(),pjbm};//缴费状态、缴费时间、票据号、票据编码
	}
	// ########################################################### //
	//开票2
	public static void ws2() {
		String url = "http://203.0.113.40/BillWSEx/IFS_BillWSEx.dll/soap/IIFS_BillWSEx";
		try {
            IIFS_BillWSEx billWs = SpecialZzgyglController.webService.getIIFS_BillWSExPort();
            
            TPJHResult s = billWs.queryPJHEx("201406000869");
            s.toString();
            Service service = new Service();
      		Call call = (Call) service.createCall();
      		call.setTargetEndpointAddress(new URL(url));
            
            QName qn = new QName("urn:IFS_BillWSExIntf", "TKPInfo");
            call.registerTypeMapping(TKPInfo.class, qn, new BeanSerializerFactory(TKPInfo.class, qn),
                                    new BeanDeserializerFactory(TKPInfo.class, qn));
            TKPInfo t = new TKPInfo();
            t.setBmdm("074");
            t.setFkdw("fgc");
            t.setJSFS(1);
            t.setPJBZ("ddd");
            t.setPjlx("ddd");
            t.setRzbm("ddd");
            t.setRzxm("ddd");
            t.setSFJE1(new BigDecimal(1.1));
            t.setSFXM1("1");
            t.setSFYT1("1");
            t.setYwbh("1");
            t.setYwlx("1");
            t.setYwPC("1");
            t.setZPH("1");
            
            call.setOperationName("PJSet");  
            call.setUseSOAPAction(true);  
            call.setSOAPActionURI("urn:IFS_BillWSExIntf-IIFS_BillWSEx#DoNewPJKP");  
            call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
            call.setOperationName(new QName("urn:IFS_BillWSExIntf-IIFS_BillWSEx","PJSet"));
            Object res = call.invoke(new Object[]{t});
            System.out.println(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// ########################################################### //
	public static void ws3() {
		String url = "http://203.0.113.8:22222/services/V_bk_ysWSController?wsdl";
		try {
			Service service = new Service();
      		Call call = (Call) service.createCall();
      		call.setTargetEndpointAddress(new URL(url));
            
            call.setOperationName("viewUrl");
            call.setUseSOAPAction(true);
            Object res = call.invoke(new Object[]{"http://ws.example/services/V_bk_ysWSController?wsdl"});
    		System.out.println(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
