package _special.tool;

import java.util.HashMap;

// Parse html text into a map of fields
public class NetParser {
	// #################################################################################################### //
	public static HashMap<String, String> arzonParser(String nr) {
		HashMap<String,String> map=new HashMap<String,String>();
		if(nr==null)return map;
		nr = nr.split("<h1>")[1];
		nr = nr.split("商品発送完了後のキャンセルや返品はできません。")[0];
		map.put("tm", nr.split("</h1>")[0]);
		map.put("tu", nr.split("<a href=\\\"")[1].split("\\\" target=")[0]);
		map.put("fh", nr.split("品番：</td>")[1].split("　</td>")[0].split("<td class=\\\"list2\\\">")[1].trim());
		map.put("rq", nr.split("発売日：</td>")[1].split("　</td>")[0].split("<td class=\\\"list2\\\">")[1].trim());
		map.put("au", nr.split("AV女優：</td>")[1].split("</td>")[0].split("<td class=\\\"list2\\\" width=\\\"310\\\">")[1].trim());
		map.put("jj", nr.split("<td class=\\\"text\\\" colspan=\\\"2\\\"><br>")[1].split("</td>")[0].trim());
		return map;
	}
}
