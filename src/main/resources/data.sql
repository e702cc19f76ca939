-- 初始数据
INSERT INTO CODE_SYSTEM (ID, SERVERNAME, DBDIALECT, REDIRECTVIEW, WSADDR) VALUES
	(1, 'commonServer', 'Oracle 10g', '/DEMO_RYXX.commondic.htm', 'http://localhost:8080/services/IIFS_BillWSEx');

-- 角色类型：0 普通人员，1 院系人员，2 校级科室，3 管理员；密码为明文
INSERT INTO HC_SYS_ROLE (ROLESEQ, ROLEMC, JSLX, ZXQX, HXQX, DW) VALUES
	('R0', '普通人员', '0', '''01''', NULL, '01'),
	('R1', '院系人员', '1', '''01''', NULL, '01'),
	('R2', '校级科室', '2', NULL, NULL, '02'),
	('R3', '管理员', '3', NULL, NULL, '00');
INSERT INTO HC_SYS_USER (USERID, PASSWORD, USERXM, ROLESEQ) VALUES
	('user0', 'user0', '张三', 'R0'),
	('user1', 'user1', '李四', 'R1'),
	('user2', 'user2', '王五', 'R2'),
	('admin', 'admin', '管理员', 'R3');

-- 示例表：人员信息(DEMO_RYXX)及子表工作经历(DEMO_RYJL)
INSERT INTO CODE_XB (DM, MC) VALUES
	('1', '男'),
	('2', '女');
INSERT INTO NDTJ_SYS_SJBXXB (BM, SJBBM, SJSTM, SJBQC, SJBJC, PAGESIZE) VALUES
	('DEMO_RYXX', 'DEMO_RYXX', 'DEMO_RYXX', '人员信息表', '人员信息', 10),
	('DEMO_RYJL', 'DEMO_RYJL', 'DEMO_RYJL', '工作经历表', '工作经历', 10);
INSERT INTO NDTJ_SYS_SJBZDB (BM, LM, QC, XH, KJLX, KJSJ, KJZD, KJLD, PK, SFBT, Z2YZ, QXYZ, SFGJ, SFPX, PXMR, PXSJ, SFDR, SFDC, QCDC) VALUES
	('DEMO_RYXX', 'ID', '编号', 1, 'sequence', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '是', 1, 'desc', '否', '是', '编号'),
	('DEMO_RYXX', 'XM', '姓名', 2, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, '是', '是', NULL, NULL, '是', '是', '姓名'),
	('DEMO_RYXX', 'SJH', '手机号', 3, 'text', NULL, NULL, NULL, '否', '否', '1[0-9]{10}', NULL, '是', '否', NULL, NULL, '是', '是', '手机号'),
	('DEMO_RYXX', 'XB', '性别', 4, 'select', 'CODE_XB', 'DM', 'MC', '否', '否', NULL, NULL, '否', '否', NULL, NULL, '是', '是', '性别'),
	('DEMO_RYXX', 'CSRQ', '出生日期', 5, 'date', 'yyyy-MM-dd', NULL, NULL, '否', '否', NULL, NULL, '否', '是', NULL, NULL, '是', '是', '出生日期'),
	('DEMO_RYXX', 'FJ', '附件', 6, 'file', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('DEMO_RYXX', 'LRR', '录入人', 7, 'text', NULL, NULL, NULL, '否', '否', NULL, 'lrr', '否', '否', NULL, NULL, '否', '是', '录入人'),
	('DEMO_RYXX', 'LRSJ', '录入时间', 8, 'text', 'yyyy-MM-dd HH:mm:ss', NULL, NULL, '否', '否', NULL, 'lrsj', '否', '是', NULL, NULL, '否', '是', '录入时间'),
	('DEMO_RYXX', 'JL', '工作经历', 9, 'subtable', 'DEMO_RYJL', 'RYID', 'ID', '否', '否', NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('DEMO_RYJL', 'ID', '编号', 1, 'sequence', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '否', 1, 'asc', '否', '否', NULL),
	('DEMO_RYJL', 'RYID', '人员编号', 2, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('DEMO_RYJL', 'NR', '经历', 3, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, '是', '否', NULL, NULL, '否', '否', NULL);
INSERT INTO DEMO_RYXX (XM, SJH, XB, CSRQ, LRR, LRSJ) VALUES
	('赵一', '13800000001', '1', '1990-01-15', 'user0', '2026-01-05 09:00:00'),
	('钱二', '13800000002', '2', '1985-06-30', 'user0', '2026-02-10 10:30:00'),
	('孙三', '13900000003', '1', '2000-12-01', 'admin', '2026-03-20 14:00:00');
INSERT INTO DEMO_RYJL (RYID, NR) VALUES
	(1, '2010-2015 某公司'),
	(1, '2015至今 某大学');


-- 附件表(WJ_DWJB)：文件内容(BLOB)在页面上以文本显示
INSERT INTO NDTJ_SYS_SJBXXB (BM, SJBBM, SJSTM, SJBQC, SJBJC, PAGESIZE) VALUES
	('WJ_DWJB', 'WJ_DWJB', 'WJ_DWJB', '附件表', '附件', 10);
INSERT INTO NDTJ_SYS_SJBZDB (BM, LM, QC, XH, KJLX, PK, SFGJ, PXMR, PXSJ) VALUES
	('WJ_DWJB', 'ID', '编号', 1, 'sequence', '是', '否', 1, 'desc'),
	('WJ_DWJB', 'WJMC', '文件名', 2, 'text', '否', '是', NULL, NULL),
	('WJ_DWJB', 'WJNR', '文件内容', 3, 'display', '否', '否', NULL, NULL),
	('WJ_DWJB', 'CZR', '操作人', 4, 'text', '否', '否', NULL, NULL),
	('WJ_DWJB', 'CZSJ', '操作时间', 5, 'text', '否', '否', NULL, NULL);

-- 数据收集：科研成果表，各级提交时间窗口(yyyyMMdd)均开放；导入视图NDTJ_A_KYCG_KZ
INSERT INTO NDTJ_SYS_SJBXXB (BM, SJBBM, SJSTM, SJKZM, SJBQC, SJBJC, PAGESIZE, QSSJ, JZSJ, XYQSSJ, XYJZSJ, XJQSSJ, XJJZSJ) VALUES
	('NDTJ_A_KYCG', 'NDTJ_A_KYCG', 'NDTJ_A_KYCG', 'NDTJ_A_KYCG_KZ', '科研成果表', '科研成果', 10, '20260101', '20991231', '20260101', '20991231', '20260101', '20991231');
INSERT INTO NDTJ_SYS_SJBZDB (BM, LM, QC, XH, KJLX, KJSJ, KJZD, KJLD, PK, SFBT, Z2YZ, FFYZ, QXYZ, SFGJ, SFPX, PXMR, PXSJ, SFDR, SFDC, QCDC) VALUES
	('NDTJ_A_KYCG', 'ID', '编号', 1, 'sequence', NULL, NULL, NULL, '是', '否', NULL, NULL, NULL, '否', '是', 1, 'asc', '否', '否', NULL),
	('NDTJ_A_KYCG', 'CGMC', '成果名称', 2, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '否', NULL),
	('NDTJ_A_KYCG', 'CGLX', '成果类型', 3, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '否', NULL),
	('NDTJ_A_KYCG', 'LRR', '录入人', 4, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, 'lrr', '否', '否', NULL, NULL, '否', '否', NULL),
	('NDTJ_A_KYCG', 'LRSJ', '录入时间', 5, 'text', 'yyyy-MM-dd HH:mm:ss', NULL, NULL, '否', '否', NULL, NULL, 'lrsj', '否', '否', NULL, NULL, '否', '否', NULL),
	('NDTJ_A_KYCG', 'XYSHZT', '院系审核状态', 6, 'display', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NDTJ_A_KYCG', 'XJSHZT', '校级审核状态', 7, 'display', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL);
INSERT INTO NDTJ_A_KYCG_DR (ID, CGMC, CGLX, LRR, LRSJ, XJSHZT) VALUES
	(9001, '导入成果一', '论文', 'user0', '2026-11-01 08:00:00', '0'),
	(9002, '导入成果二', '专利', 'user0', '2026-11-02 08:00:00', '0');

-- 列表页上的表操作按钮（选中行随表单提交）
INSERT INTO NDTJ_SYS_SJBBCZ (BM, CZ, CZMC) VALUES
	('NDTJ_A_KYCG', 'NDTJ_A_KYCG.SpecialJdywjw.htm?action=tj', '提交'),
	('NDTJ_A_KYCG', 'NDTJ_A_KYCG.SpecialJdywjw.htm?action=sh&shzt=1', '审核通过'),
	('NDTJ_A_KYCG', 'NDTJ_A_KYCG.SpecialJdywjw.htm?action=sh&shzt=2', '审核不通过'),
	('NDTJ_A_KYCG', 'NDTJ_A_KYCG.SpecialJdywjw.htm?action=cz', '重置'),
	('NDTJ_A_KYCG', 'NDTJ_A_KYCG.SpecialJdywjw.htm?action=qc', '清除'),
	('NDTJ_A_KYCG', 'NDTJ_A_KYCG.SpecialJdywjw.htm?action=importDataFromView', '从视图导入'),
	('FW_CW_ZWB', 'FW_CW_ZWB.SpecialZzgygl.htm?action=doController&shzt=jx', '现场缴费'),
	('FW_CW_ZWB', 'FW_CW_ZWB.SpecialZzgygl.htm?action=doController&shzt=jc', '财务缴费'),
	('FW_CW_ZWB', 'FW_CW_ZWB.SpecialZzgygl.htm?action=doController&shzt=hq', '获取缴费状态'),
	('FW_CW_ZWB', 'FW_CW_ZWB.SpecialZzgygl.htm?action=doController&shzt=tz', '调账'),
	('FW_CW_ZWB', 'FW_CW_ZWB.SpecialZzgygl.htm?action=doController&shzt=zf', '作废'),
	('FW_CW_ZWB', 'FW_CW_ZWB.SpecialZzgygl.htm?action=doController&shzt=sc', '删除');

-- 住房公寓管理：财务账务(列表)、房租账务(新增)
INSERT INTO NDTJ_SYS_SJBXXB (BM, SJBBM, SJSTM, SJBQC, SJBJC, PAGESIZE) VALUES
	('FW_CW_ZWB', 'FW_CW_ZWB', 'FW_CW_ZWB', '财务账务表', '财务账务', 20),
	('FW_FZ_ZWB', 'FW_FZ_ZWB', 'FW_FZ_ZWB', '房租账务表', '房租账务', 20);
INSERT INTO NDTJ_SYS_SJBZDB (BM, LM, QC, XH, KJLX, KJSJ, KJZD, KJLD, PK, SFBT, Z2YZ, FFYZ, QXYZ, SFGJ, SFPX, PXMR, PXSJ, SFDR, SFDC, QCDC) VALUES
	('FW_CW_ZWB', 'XH', '序号', 1, 'sequence', NULL, NULL, NULL, '是', '否', NULL, NULL, NULL, '否', '是', 1, 'asc', '否', '否', NULL),
	('FW_CW_ZWB', 'FWDZ', '房屋地址', 2, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'JKRBH', '交款人编号', 3, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'JKRXM', '交款人', 4, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'JKJR', '交款金额', 5, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'TKJE', '退款金额', 6, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'XMBH', '财务项目', 7, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'BLRKSDM', '办理人科室', 8, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'BLRQ', '办理日期', 9, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'CLBZ', '处理标志', 10, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'JKFS', '缴款方式', 11, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'DJBH', '缴款单号', 12, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'PJBM', '票据编码', 13, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'PJH', '票据号', 14, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'JKZT', '缴费状态', 15, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'JKSJ', '缴费时间', 16, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'TZSJ', '调账时间', 17, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_CW_ZWB', 'SCBZ', '删除标志', 18, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'XH', '序号', 1, 'sequence', NULL, NULL, NULL, '是', '否', NULL, NULL, NULL, '否', '是', 1, 'asc', '否', '否', NULL),
	('FW_FZ_ZWB', 'FWDZ', '房屋地址', 2, 'text', NULL, NULL, NULL, '否', '是', NULL, 'checkDZ', NULL, '是', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'RYBH', '人员编号', 3, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'XM', '姓名', 4, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'JE', '金额', 5, 'text', NULL, NULL, NULL, '否', '是', '[0-9]+(\.[0-9]{1,2})?', NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'XMBH', '财务项目', 6, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'BLRKS', '办理人科室', 7, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'BLRQ', '办理日期', 8, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'FZLX', '房租类型', 9, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'ZWLX', '账务类型', 10, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'PJSFXMDM', '收费项目代码', 11, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('FW_FZ_ZWB', 'FZJZRQ', '房租截止日期', 12, 'date', 'yyyy-MM-dd', NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL);
INSERT INTO FW_ZF_FWRZ (FWDZ) VALUES
	('13-101'),
	('13-102');
INSERT INTO FW_FZSDQ_ZWB (FWDZ, JZ, JKZT, SJBBM) VALUES
	('13-101', '2026-06-30', '已缴费', 'FW_FZ_ZWB'),
	('13-101', '2026-12-31', '已送出', 'FW_FZ_ZWB');
INSERT INTO FW_FZ_ZWB (FWDZ, RYBH, XM, DWBH, DWJC, JE, XMDM, XMMC, XMBH, SSFY, BLRXM, BLRKS, BLRQ, JKFS, PJSFXMDM, FZLX, ZWLX) VALUES
	('13-101', 'R001', '张三', 'D01', '数学系', 500.00, 'FZ', '房租', 'XM01', '2026', '王五', '1', '20261201', NULL, '08', '现金', '房租'),
	('13-101', 'R001', '张三', 'D01', '数学系', 300.00, 'YJ', '住房押金', 'XM01', '2026', '王五', '1', '20261201', NULL, '08', '代扣', '住房押金'),
	('13-102', 'R002', '李四', 'D02', '物理系', 450.00, 'FZ', '房租', 'XM01', '2026', '王五', '1', '20261202', NULL, '08', '现金', '房租'),
	('13-103', 'R003', '周六', 'D02', '物理系', 400.00, 'FZ', '房租', 'XM01', '2026', '王五', '1', '20261202', NULL, '08', '代扣', '房租');
INSERT INTO FW_SDQ_ZWB (FWDZ, RYBH, XM, DWBH, DWJC, JE, XMDM, XMMC) VALUES
	('13-101', 'R001', '张三', 'D01', '数学系', 120.50, 'SDQ', '水电气');
INSERT INTO FW_CW_ZWB (FWDZ, JKRBH, JKRXM, JKJR, XMDM, XMMC, XMBH, BLRKSDM, BLRQ) VALUES
	('13-103', 'R003', '周六', 80.00, 'WX', '维修费', 'XM02', '1', '20261205');

-- 机器监控：代理机器列表
INSERT INTO NDTJ_SYS_SJBXXB (BM, SJBBM, SJSTM, SJBQC, SJBJC, PAGESIZE) VALUES
	('MONITOR_PEER', 'MONITOR_INFO', 'MONITOR_PEER', '代理机器表', '代理机器', 20);
INSERT INTO NDTJ_SYS_SJBZDB (BM, LM, QC, XH, KJLX, KJSJ, KJZD, KJLD, PK, SFBT, Z2YZ, FFYZ, QXYZ, SFGJ, SFPX, PXMR, PXSJ, SFDR, SFDC, QCDC) VALUES
	('MONITOR_PEER', 'IP', 'IP地址', 1, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '是', '是', 1, 'asc', '否', '否', NULL),
	('MONITOR_PEER', 'LRSJ', '最近上报时间', 2, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL);

-- 页面采集：地址区间(CURR之后至TAIL)及采集结果
INSERT INTO NDTJ_SYS_SJBXXB (BM, SJBBM, SJSTM, SJBQC, SJBJC, PAGESIZE) VALUES
	('NET_ADDR', 'NET_ADDR', 'NET_ADDR', '采集地址表', '采集地址', 20),
	('NET_ADDR_ARZON', 'NET_ADDR_ARZON', 'NET_ADDR_ARZON', '采集结果表', '采集结果', 20);
INSERT INTO NDTJ_SYS_SJBZDB (BM, LM, QC, XH, KJLX, KJSJ, KJZD, KJLD, PK, SFBT, Z2YZ, FFYZ, QXYZ, SFGJ, SFPX, PXMR, PXSJ, SFDR, SFDC, QCDC) VALUES
	('NET_ADDR', 'ID', '编号', 1, 'sequence', NULL, NULL, NULL, '是', '否', NULL, NULL, NULL, '否', '是', 1, 'asc', '否', '否', NULL),
	('NET_ADDR', 'PREFIX', '地址前缀', 2, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR', 'SUFFIX', '地址后缀', 3, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR', 'CURR', '当前序号', 4, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR', 'TAIL', '结束序号', 5, 'text', NULL, NULL, NULL, '否', '是', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR_ARZON', 'ID', '编号', 1, 'sequence', NULL, NULL, NULL, '是', '否', NULL, NULL, NULL, '否', '是', 1, 'asc', '否', '否', NULL),
	('NET_ADDR_ARZON', 'CURR', '序号', 2, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR_ARZON', 'FH', '品番', 3, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR_ARZON', 'TM', '标题', 4, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '是', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR_ARZON', 'AU', '作者', 5, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR_ARZON', 'RQ', '日期', 6, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR_ARZON', 'TU', '图片', 7, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL),
	('NET_ADDR_ARZON', 'JJ', '简介', 8, 'text', NULL, NULL, NULL, '否', '否', NULL, NULL, NULL, '否', '否', NULL, NULL, '否', '否', NULL);
INSERT INTO NET_ADDR (PREFIX, SUFFIX, CURR, TAIL) VALUES
	('http://localhost:8090/item/', '.html', 0, 3);

-- 菜单
INSERT INTO XT_CDB (CDID, CDMC, SJCDID) VALUES
	('01', '数据管理', NULL),
	('0101', '人员信息', '01'),
	('0102', '科研成果', '01'),
	('02', '住房公寓', NULL),
	('0201', '财务账务', '02'),
	('03', '系统管理', NULL),
	('0301', '机器监控', '03');
INSERT INTO XT_JSCD (ROLESEQ, CDID) SELECT 'R3', CDID FROM XT_CDB;
INSERT INTO XT_JSCD (ROLESEQ, CDID) SELECT R.ROLESEQ, C.CDID FROM HC_SYS_ROLE R, XT_CDB C WHERE R.ROLESEQ IN ('R0', 'R1', 'R2') AND C.CDID IN ('01', '0101', '0102');

-- 各角色对各表各操作的权限（普通人员不可删除示例表数据）
INSERT INTO NDTJ_SYS_SJHXQX (JSID, HXQX, BM, CZ) SELECT R.ROLESEQ, 'all', T.BM, A.CZ FROM HC_SYS_ROLE R, NDTJ_SYS_SJBXXB T,
	(VALUES ('lb'), ('jsonIndex'), ('zx'), ('yl'), ('mp'), ('yy'), ('cd'), ('dy'), ('xx'), ('zq'), ('bq'), ('dq'), ('zj'), ('bj'), ('sc'), ('dr'), ('mb'), ('dc'),
	('qc'), ('tj'), ('sh'), ('cz'), ('importDataFromView'), ('doController'), ('sendProcess'), ('showDetail'), ('showURL')) A(CZ);
DELETE FROM NDTJ_SYS_SJHXQX WHERE JSID = 'R0' AND BM = 'DEMO_RYXX' AND CZ = 'sc';
