package com.dradera.bloodpressure.constant;

/**
 * 配置 Url 地址
 */
public class UrlConfig {
	 // 设置 bp.server 指向本机的服务器（测试与启动用），默认是正式服务器
	 public static final String HtmlUrl = System.getProperty("bp.server", "http://203.0.113.10:8081");
	 public static final String BaseUrl = HtmlUrl + "/index.php";
	 // 外部接口主机，设置 bp.onenet / bp.weixin 可指向本机
	 public static final String OneNetHost = System.getProperty("bp.onenet", "https://api.heclouds.com");
	 public static final String WxHost = System.getProperty("bp.weixin", "https://api.weixin.qq.com");
	 // 协议页、商品详情页所在主机，设置 bp.app / bp.store 可指向本机
	 public static final String AppUrl = System.getProperty("bp.app", "http://app.example");
	 public static final String StoreUrl = System.getProperty("bp.store", "http://store.example");

	// 商品购买
	public static final String BaseShareUrl = "http://shop.example";
	

	public static final String GET_CAR_GOODS_COUNT = "/api/xuenew/lookshopcar?uid=";//获取购物车总条数  会员
	public static final String WXTOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";//获取token
	public static final String WXUINFO = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";//获取微信信息
	public static final String OneNetUpdate = "http://api.heclouds.com/nbiot/execute?imei=%s&obj_id=%s&obj_inst_id=%s&res_id=%s&timeout=%s";//oneenet刷新数据请求网址
	public static final String OneNetDevDataStream = "http://api.heclouds.com/devices/%s/datapoints?datastream_id=%s";//数据流查询设备的某几个数据流。支持设备下的单个或多个数据流查询
	public static final String OneNetDevData = "http://api.heclouds.com/devices/datapoints?devIds=";//多个设备的数据点查询
	public static final String OneNetImei = "http://api.heclouds.com/devices/getbyimei?imei=";//根据IMEI查询设备


	public static final String REGISTER = "/api/Login/register"; //	注册账号
	public static final String LOGIN = "/api/Login/login"; //	登录
	public static final String GET_MSG_CODE = "/api/Login/smspush"; //	获取短信验证码
	public static final String UPDATE_PWD = "/api/Login/editpwd"; //	修改密码
	public static final String ADD_BP = "/api/index/addbp"; //	上传血压
	public static final String ADD = "/api/index/add"; //	添加家人
	public static final String GET_version = "/api/other/version"; //	软件版本
	public static final String MEDICALHISTORY = "/api/index/medicalhistory"; //	病史接口
	public static final String GET_MEMBER_LIST = "/api/index/index"; //	我添加的家人血压列表
	public static final String SELECT_MY_DETAILS = "/api/Index/details"; //	我的信息
	public static final String SAVE_MY_CARD = "/api/Index/edit"; //	保存我的信息
	public static final String MY_MEMBER_LIST = "/api/Index/familylist"; //	我的家人列表
	public static final String DEETE_MY_MEMBER = "/api/Index/deldefamily"; //	删除家人
	public static final String	GET_bang = "/api/home/bang"; //	匹配数据
	public static final String	GET_delete_equipment = "/api/home/delete_equipment"; //	删除设备
	public static final String ABOUT_WE = "/api/Other/about"; //	关于我们
	public static final String OR_CODE = "/api/Other/erweima"; //	二维码
	public static final String YAOQINGMA_CODE = "/api/Other/sharecode"; //	邀请码
	//血压入库
	public static final String	GET_blooddemo = "/api/home/blooddemo_app"; //	血压入库
	public static final String	GET_xueyanotify_app = "/api/home/xueyanotify_app"; //	血压已到账
	public static final String	GETBP = "/api/test/blooddata"; //	解析心率
	public static final String	GETECGADD = "/api/Index/seeheaddetails"; //	详细心电数据
	public static final String	BPREPORT = "/api/Index/seedetails"; //	分析报告
	public static final String	BPZXDATA = "/api/index/seeblooddetails"; //测量详情
	public static final String	GET_see = "/api/home/see"; //	查询每周最后一次数据
	public static final String VHR = "/api/Index/seehistory"; //	历史数据
	public static final String DELETE_VHR = "/api/Newjie/delhistory"; //删除历史数据
	public static final String GET_associated = "/api/home/associated"; //最后一个数据
	public static final String	GET_equipment_name = "/api/home/equipment_name"; //查询设备号
	public static final String ECGADD = "/api/index/addhr";
	public static final String ADD_UPDATE_DEVICE = "/api/Newbang/bang"; //	更新设备/添加新设备
	public static final String GET_DEVICE = "/api/Newbang/see"; //	查询设备
	public static final String	GET_equipment_list = "/api/home/equipment_list"; //	查询全部设备
	public static final String	GET_save_time = "/api/home/save_time"; //	记录时间
	public static final String	GOODS_DETAIL_HTML = BaseShareUrl + "/h5_bloodym/?id="; //	商品详情  前端
//	首页
	public static final String GET_GOODS_TYPES = "/api/Shop/indextype";//	商品分类列表   会员
	public static final String GET_GOODS_LIST = "/api/Shop/index";//	商品列表  会员
	public static final String GET_GOODS_DETAIL = "/api/Shop/details";//	商品详情  会员
	public static final String SEARCH_GOODS_LIST = "/api/Shop/selectshop"; //根据名称搜索商品  会员
	public static final String GET_NEWS_LIST = "/api/find/listfind";//	发现列表  公共
	public static final String GET_NEWS_DETAIL = "/api/find/detail/id/";//	发现文章详情  公共
	public static final String FIND_DETAIL = HtmlUrl + "/h5_found/?id=%s&user_id=%s";//	发现文章详情  公共
//购物车
	public static final String SHOPPING_CAR_LIST = "/api/Shop/incar?";//	购物车列表  会员
	public static final String DELETE_SHOP_CART = "/api/Shop/delshopcar?"; //	删除购物车详情  会员
	public static final String ADD_SHOPPING_CART = "/api/Shop/shopcar?";//	添加购物车  会员
	public static final String DELETE_SHOPPING_CART = "/api/Shop/delshopcarshop?";//	批量删除购物车详情  会员
	public static final String GET_GOODS_ADDRESS = "/api/Shop/ordertrue?";//	获取收货地址  会员
	public static final String ORDER_SUBMIT = "/api/Shop/addorder?";//	提交订单  会员
//购物车  地址相关
	public static final String ADDRESS_LIST = "/api/Shop/shopaddress?";//	收货地址列表  会员
	public static final String ADD_ADDRESS = "/api/Shop/shopaddaddress?";//	新增收货地址  会员
	public static final String	DEF_ADDRESS = "/api/Shop/shopdefaddress?";//	默认收货地址  会员
	public static final String DELETE_ADDRESS = "/api/Shop/shopdeladdress?";//	删除收货地址  会员
	public static final String CHANGE_ADDRESS = "/api/Shop/shopeditaddress?";//	修改收货地址  会员
	public static final String SET_TO_DEFAULT = "/api/Shop/shopdefaddress?";//	设置默认收货地址  会员
//支付
	public static final String PAY_SUCCESS ="/api/Shop/selectpay";//查询商品支付状态 会员
	public static final String ORDER_PAY = "/api/Shop/addordercallback?";//	提交订单回调  会员
	public static final String ALI_PAY = "/api/Shop/alipay";//	提交支付宝支付  会员
	public static final String WX_PAY ="/api/Shop/apporder";//提交微信支付 会员
	public static final String WX_PAY_CHONGZHI = "/api/Shop/appchongzhi";//提交微信充值 会员
	public static final String ALI_PAY_CHONGZHI = "/api/Shop/alichong";//	提交支付宝充值  会员
	public static final String YUE_PAY ="/api/Shop/zeronotify";//订单回调 会员
//我的订单
	public static final String MY_ORDER_LIST ="/api/User/myorder";//我的订单列表  会员
	public static final String ORDER_DETAILS ="/api/User/orderdetails";//订单详情  会员
	public static final String CANCEL_ORDER = "/api/User/delorder?";//取消未支付订单(待支付状态下删除商品) 会员
	public static final String ORDER_CHANGE_ADDRESS ="/api/User/editpayorder";//更换地址(订单未支付状态下)  会员
	public static final String MY_ORDER_PAYMENT = "/api/User/payorder"; //	订单支付  会员
	public static final String	RETURN_COMPLETE = "/api/User/overorder";//	成功退货  会员
	public static final String	CONFIRM_RECEIVED = "/api/User/collectorder";//	确认收货  会员
	public static final String	RETURN_GOODS = "/api/User/retreatorder";//	申请退货  会员
	public static final String EXCHANGE_GOODS ="/api/User/retreathuan";//	申请换货  会员
	public static final String EXCHANGE_COMPLETE ="/api/User/overhuan";//	成功换货  会员
	public static final String EXCHANGE_COMPLETE1 ="/api/User/huanover";//	成功换货  会员
	public static final String EVALUATION_ORDER= "/api/User/evaluateorder";//添加商品评价  会员
//	我的钱包
	public static final String MY_WALLET_YU_E ="/api/Wallet/money?";//账户余额  会员
	public static final String MY_WALLET_INTEGRAL="/api/Wallet/integral?";//积分明细  会员
	public static final String MY_WALLET_COUPON="/api/Wallet/coupon?";//优惠券   会员
	public static final String INTEGRAL_QUERY="/api/Shop/integral?";//积分查询   会员
	public static final String GET_COUPON="/api/Shop/coupon?";//领取优惠券  会员
//我的收藏
	public static final String MY_COLLECTION_LIST = "/api/User/selectcollection?";//查询我的收藏   会员
	public static final String GOODS_COLLECT="/api/User/collection?";//收藏商品  会员
	public static final String GOODS_DELETE_COLLECT="/api/User/delcollection?";//删除我的收藏  会员

	public static final String ADD_GUANLIAN = "/api/Index/weitoguan";
	public static final String LOGINWX = "/api/Login/wxlogin";//微信登陆
	public static final String LOGINQQ = "/api/Login/qqlogin";//qq登陆
	public static final String BINDWX = "/api/Login/wxbang";//微信绑定
	public static final String BINDQQ = "/api/Login/qqbang";//qq绑定
	public static final String ECG_HTML =  "/api/test/heartdataai";//上传后心率显示
	public static final String Welcome_Img="/api/Other/qidong"; //欢迎页
	public static final String FORGET_PASSWORD="/api/Login/forgetpwd";//忘记密码
}
