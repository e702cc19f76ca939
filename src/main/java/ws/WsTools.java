package ws;

import java.math.BigDecimal;

public class WsTools {

	/**
	 * Manual check that calls PJSet once with sample values and prints the result code and PJBM.
	 */
	public static void main(String[] args) {
		try {
			IIFS_BillWSExserviceLocator billService = new IIFS_BillWSExserviceLocator();
			billService.setIIFS_BillWSExPortEndpointAddress(args[0]);// 服务地址，如 http://localhost:8080/services/IIFS_BillWSEx
			// Can be null if stub creation faulted. PJSet would then throw NullPointerException,
			// which the catch below prints.
			IIFS_BillWSEx billWs = billService.getIIFS_BillWSExPort();
			TKPInfo tkpInfo = new TKPInfo();
			tkpInfo.setBmdm("075");// 必传 业务部门代码，从DSG取，参加ComVals.Bmdm相关注释
			tkpInfo.setFkdw("\u5f20\u4e09");// 必传 交款人
			tkpInfo.setJSFS(1);// 必传 结算方式 1-现金2-支票 4-POS机划卡5-托收无承付 6-委托收款
			tkpInfo.setPJBZ("\u5f20\u4e09\u6d4b\u8bd5");//非必传 票据备注
			tkpInfo.setPjlx("01");//非必传 凭证种类，由司库确定与业务系统业务关联关系
			tkpInfo.setRzbm("075");//非必传 入账单位
			tkpInfo.setRzxm("110001009");//必传 入账项目，由司库确定与业务系统业务类型关联关系
			// new BigDecimal(30) is exactly 30 with scale 0.
			tkpInfo.setSFJE1(new BigDecimal(30));//必传 实付金额
			tkpInfo.setSFXM1("YJ");//非必传 收费项目代码,由司库确定01-常规学费02-预缴学费03-实验费 04-体检费05-食宿费06-暂收款07-代扣款08-住宿维修费09-住宿物品费 10-罚款费11-图书资料费12-损坏公物赔偿费13-军训费14-赔偿金15-补缴款
			tkpInfo.setSFYT1("\u6d4b\u8bd5-\u62bc\u91d1-3");//非必传 收费用途 
			tkpInfo.setYwbh("00003");//必传 业务凭证编号
			tkpInfo.setYwlx("tsg");//必传 业务类型 HRXX-HRP，CWXX-财务系统，XSXX-招生系统 JWXX-教务系统, SZXX-后勤系统 RCJW-人才绩效 XKJW-学科建设
			tkpInfo.setYwPC("p002");//非必传 账号
			tkpInfo.setZPH("1234560");//非必传 账号
			TPJSetResult r = billWs.PJSet(tkpInfo);
			System.out.println("\u8fd4\u56de\u7801\uff1a"+r.getIResult());
			System.out.println("a\uff1a"+r.getKPResult().getPJBM());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
