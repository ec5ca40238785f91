/*
 * Wraps app-wide remote calls (banners, discounts, pay ratios, share and parse codes, home and
 * discover pages, invitations and red-envelope detail) as numbered commands handed to the
 * BaseService dispatcher. Each public request method builds a parameter object, submits it under a
 * command constant, and stores the returned task in tasks under that same constant. dispatch, the
 * BaseService override, maps a command back to a private fetch method and casts params[0] to that
 * method's parameter type. Each fetch method wraps the parameter in a RequestParam named after a
 * remote method and posts it as JSON through HttpPoster2. It parses the response's data field only
 * when validateMessage accepts the response.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.order.PayRatioModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.DiscoveryModel;
import cn.fendedex.assistant.http.vo.model.other.HomeDiscountModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.other.ParseCodeModel;
import cn.fendedex.assistant.http.vo.model.other.RegisteGuideModel;
import cn.fendedex.assistant.http.vo.model.redpacket.InvitationFriendModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.param.order.GetHomeDiscountParam;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.http.vo.param.other.BannerByTagParam;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.http.vo.param.other.HomepageParam;
import cn.fendedex.assistant.http.vo.param.other.ParseCodeParam;
import cn.fendedex.assistant.http.vo.param.redpacket.InvitationFriendParam;
import cn.fendedex.assistant.http.vo.param.redpacket.RedEnvelopeDetailParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.JsonUtil;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONObject;

public class AppApi extends BaseService {
	/**
	 * Each constant is both the dispatcher command and the key in tasks. The values must stay
	 * distinct across the cases in dispatch, because a duplicate case label would not compile.
	 */
	public static final int BANNER_INDEX = 4000;
	public static final int BANNER_ACCOUNT = 5000;
	public static final int HOME_DISCOUNT = 6000;
	/**
	 * REGISTER_GUIDE is routed by dispatch to fetchRegisterGuide, not to fetchBanners. The
	 * game-list banner requests submit under GAMELIST_ALL_BANNER.
	 */
	public static final int REGISTER_GUIDE = 7000;
	/**
	 * Eight request methods share this one command: the plain, all, sc, cz, dc, sdc, libao and dl
	 * game-list tags. They are stored and dispatched under the same key, and only the tag they
	 * send differs.
	 */
	public static final int GAMELIST_ALL_BANNER = 9000;					//全部游戏页广告banner
	public static final int USERCENTER_BOTTOM_BANNER = 9003;			//个人底部广告banner
	public static final int USERCENTER_MIDDLE_BANNER = 9004;			//个人中部广告banner
	public static final int SPLASH_BANNER = 9005;						//闪屏广告banner
	public static final int MOBILE_DATA_HEAD_BANNER = 9006;				//手机服务头部
	/**
	 * Unlike the other game-list tags, the equipment banner has its own command and task key.
	 */
	public static final int GAMELIST_EQUIP_BANNER = 93235264;			//装备广告
	public static final int NAVIGATION_BANNER = 10000;
	public static final int PAY_RATIO = 6669;
	public static final int ALL_PAY = 9656;
	public static final int SHARE_CODE = 546456146;
	public static final int PARSE_CODE = 79459654;
	public static final int HOME_PAGE = 65464156;
	public static final int INVITATION_FRIENDS = 544564152;
	public static final int RED_ENVELOPE_DETAIL = 686765456;
	public static final int DISCOVER_PAGE = 878745656;
	
	public AppApi(HttpCallback callback) {
		super(callback);
	}
	
	/**
	 * The request carries an empty BaseParam, so the remote method name app.discover_page alone
	 * selects the result.
	 */
	public void requestDiscoverPage(){
		tasks.put(DISCOVER_PAGE, dispatcher.submit(DISCOVER_PAGE, new BaseParam()));
	}
	
	public void requestHomePage(HomepageParam param){
		tasks.put(HOME_PAGE, dispatcher.submit(HOME_PAGE, param));
	}
	
	public void requestRedEnvelopeDetail(String envelope_number){
		// Only the envelope number is set. The remaining fields of the parameter keep their
		// defaults and are still serialized.
		RedEnvelopeDetailParam param = new RedEnvelopeDetailParam();
		param.setEnvelope_number(envelope_number);
		tasks.put(RED_ENVELOPE_DETAIL, dispatcher.submit(RED_ENVELOPE_DETAIL, param));
	}
	
	public void requestInvitationFriends(InvitationFriendParam param){
		tasks.put(INVITATION_FRIENDS, dispatcher.submit(INVITATION_FRIENDS, param));
	}
	
	/**
	 * Submitted under REGISTER_GUIDE, which dispatch turns into an other.register_guide call.
	 */
	public void requestRegisterGuide(){
		BaseParam param = new BaseParam();
		tasks.put(REGISTER_GUIDE, dispatcher.submit(REGISTER_GUIDE, param));
	}

	public void requestParseCode(ParseCodeParam param){
		tasks.put(PARSE_CODE, dispatcher.submit(PARSE_CODE, param));
	}
	
	public void requestShareCode(GetShareCodeParam param){
		tasks.put(SHARE_CODE, dispatcher.submit(SHARE_CODE, param));
	}
	
	public void requestHomeDiscount(){
		GetHomeDiscountParam param = new GetHomeDiscountParam();
		// The uid is read from SharedPrefs when the request is made, not later when dispatch runs.
		param.setUid(SharedPrefs.getUid());
		tasks.put(HOME_DISCOUNT, dispatcher.submit(HOME_DISCOUNT, param));
	}
	
	public void requestIndexBanner(){
		// Every banner request follows this pattern. The tag picks which slider set
		// other.get_slider_list returns, and the command only picks the task key.
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_index");
		tasks.put(BANNER_INDEX, dispatcher.submit(BANNER_INDEX, param));
	}
	
	public void requestAccountBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_account");
		tasks.put(BANNER_ACCOUNT, dispatcher.submit(BANNER_ACCOUNT, param));
	}
	
	public void requestGameListEquipBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_equip");
		tasks.put(GAMELIST_EQUIP_BANNER, dispatcher.submit(GAMELIST_EQUIP_BANNER, param));
	}
	
	public void requestGameListBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	/**
	 * Stored under GAMELIST_ALL_BANNER like requestGameListBanner, so the two requests differ only
	 * in their tag.
	 */
	public void requestGameListAllBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_all");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	public void requestGameListScBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_sc");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	public void requestGameListCzBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_cz");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	public void requestGameListDcBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_dc");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	public void requestGameListSdcBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_sdc");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	public void requestGameListLibaoBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_libao");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	public void requestGameListDlBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_gamelist_dl");
		tasks.put(GAMELIST_ALL_BANNER, dispatcher.submit(GAMELIST_ALL_BANNER, param));
	}
	
	//手机服务头部
	public void requestMobileDataHeadBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("mobile_data_head");
		tasks.put(MOBILE_DATA_HEAD_BANNER, dispatcher.submit(MOBILE_DATA_HEAD_BANNER, param));
	}
	
	//个人底部广告banner
	public void requestUserCenterBottomBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_usercenter_bottom");
		tasks.put(USERCENTER_BOTTOM_BANNER, dispatcher.submit(USERCENTER_BOTTOM_BANNER, param));
	}
	
	//个人中部广告banner
	public void requestUserCenterMiddleBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_usercenter_middle");
		tasks.put(USERCENTER_MIDDLE_BANNER, dispatcher.submit(USERCENTER_MIDDLE_BANNER, param));
	}
	
	//闪屏广告banner
	public void requestSplashBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_splash");
		tasks.put(SPLASH_BANNER, dispatcher.submit(SPLASH_BANNER, param));
	}
	
	public void requestNavigationBanner(){
		BannerByTagParam param = new BannerByTagParam();
		param.setTag("app_navigation");
		tasks.put(NAVIGATION_BANNER, dispatcher.submit(NAVIGATION_BANNER, param));
	}
	
	public void requestPayRatio(){
		BaseParam param = new BaseParam();
		// The pay ratio call sends no fields of its own, so an empty BaseParam is submitted.
		tasks.put(PAY_RATIO, dispatcher.submit(PAY_RATIO, param));
	}
	
	public void requestAllPay(OrderPayParam param){
		tasks.put(ALL_PAY, dispatcher.submit(ALL_PAY, param));
	}
	
	@Override
	public Object dispatch(int command, Object... params) throws Exception {
		Object ret = null;
		// A command with no case here falls through and returns null. params[0] is the single
		// parameter the matching request method submitted, so each cast must match that type. For
		// example, REGISTER_GUIDE submits a BaseParam and is cast back to BaseParam.
		switch (command) {
		// All nine banner commands reach the same fetchBanners. The tag inside the parameter, not
		// the command, decides which banners come back.
		case BANNER_INDEX :
		case BANNER_ACCOUNT :
		case GAMELIST_EQUIP_BANNER :
		case GAMELIST_ALL_BANNER :
		case SPLASH_BANNER :
		case MOBILE_DATA_HEAD_BANNER:
		case USERCENTER_BOTTOM_BANNER :
		case USERCENTER_MIDDLE_BANNER :
		case NAVIGATION_BANNER :
			ret = fetchBanners((BannerByTagParam) params[0]);
			break;
			
		case HOME_DISCOUNT :
			ret = fetchHomeDiscount((GetHomeDiscountParam) params[0]);
			break;
			
		case PAY_RATIO :
			ret = fetchPayRatios((BaseParam) params[0]);
			break;
			
		case REGISTER_GUIDE :
			ret = fetchRegisterGuide((BaseParam) params[0]);
			break;
			
		case ALL_PAY:
			ret = fetchAllPay((OrderPayParam) params[0]);
			break;
			
		case SHARE_CODE :
			ret = fetchShareCode((GetShareCodeParam) params[0]);
			break;
			
		case PARSE_CODE :
			ret = fetchParseCode((ParseCodeParam) params[0]);
			break;
			
		case HOME_PAGE :
			ret = fetchHomePage((HomepageParam) params[0]);
			break;
			
		case INVITATION_FRIENDS :
			ret = fetchInvitationFriends((InvitationFriendParam) params[0]);
			break;
			
		case RED_ENVELOPE_DETAIL :
			ret = fetchRedEnvelopeDetail((RedEnvelopeDetailParam) params[0]);
			break;
			
		case DISCOVER_PAGE :
			ret = fetchDiscoverPage((BaseParam) params[0]);
			break;
		}
		return ret;
	}
	
	private DiscoveryModel fetchDiscoverPage(BaseParam param) throws Exception{
		DiscoveryModel ret = null;
		// serializeNulls makes Gson write unset parameter fields as JSON null instead of leaving
		// them out. The posted body therefore always lists every field of the parameter.
		Gson gson = new  GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("app.discover_page", param);
		// The whole RequestParam, holding the remote method name and the parameter, is posted as
		// one JSON string, and the raw response text is returned.
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			// The data field is taken out as a string and then handed to Gson, which maps it onto
			// the model class.
			ret = gson.fromJson(new JSONObject(json).getString("data"), 
					DiscoveryModel.class);
		}
		return ret;
	}
	
	private RedPacketItemModel fetchRedEnvelopeDetail(RedEnvelopeDetailParam param) throws Exception{
		RedPacketItemModel ret = null;
		Gson gson = new  GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("envelope.get_myredenvelope_detail", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			ret = gson.fromJson(new JSONObject(json).getString("data"), 
					RedPacketItemModel.class);
		}
		return ret;
	}
	
	private List<InvitationFriendModel> fetchInvitationFriends(InvitationFriendParam param) throws Exception{
		List<InvitationFriendModel> ret = null;
		Gson gson = new  GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("invite_friend_relationship", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			// The invitation list sits one level down, at data.list, so data is parsed as its own
			// object before the array is read.
			json2 = new JSONObject(json2.getString("data"));
			ret = JsonUtil.parseList(json2.getJSONArray("list"), 
					InvitationFriendModel.class);
		}
		return ret;
	}
	
	private HomepageModel fetchHomePage(HomepageParam param) throws Exception{
		HomepageModel ret = null;
		Gson gson = new  GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("app.home_page", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			ret = gson.fromJson(new JSONObject(json).getString("data"), 
					HomepageModel.class);
			// The model is cached only after a response validates. A rejected response leaves the
			// cache unchanged and returns null.
			GameCache.saveHomepageModel(ret);
		}
		return ret;
	}
	
	private ParseCodeModel fetchParseCode(ParseCodeParam param) throws Exception{
		ParseCodeModel ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("activities.parse_code", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			String data = new JSONObject(json).getString("data");
			ret = gson.fromJson(data, ParseCodeModel.class);
		}
		return ret;
	}
	
	private String fetchShareCode(GetShareCodeParam param) throws Exception{
		// This starts as an empty string, so a rejected response yields "" here while the other
		// fetch methods yield null.
		String ret = "";
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("activities.gen_code", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			String data = new JSONObject(json).getString("data");
			// The code lives inside the data object. If validateMessage passes but code is absent, a
			// JSONException is thrown rather than "" being returned.
			ret = new JSONObject(data).getString("code");
		}
		return ret;
	}
	
	private PayModel fetchAllPay(OrderPayParam param) throws Exception{
		PayModel ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("pay.all_pay", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			String data = new JSONObject(json).getString("data");
			ret = gson.fromJson(data, PayModel.class);
		}
		return ret;
	}
	
	private List<PayRatioModel> fetchPayRatios(BaseParam param) throws Exception{
		List<PayRatioModel> ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("pay.get_charge_ratio", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			json2 = new JSONObject(json2.getString("data"));
			// The ratio array is nested at data.data, so the outer data string is parsed first and
			// its inner data array is read.
			ret = JsonUtil.parseList(json2.getJSONArray("data"), PayRatioModel.class);
		}
		return ret;
	}
	
	private RegisteGuideModel fetchRegisterGuide(BaseParam param) throws Exception{
		RegisteGuideModel ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("other.register_guide", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			String data = new JSONObject(json).getString("data");
			ret = gson.fromJson(data, RegisteGuideModel.class);
		}
		return ret;
	}
	
	private HomeDiscountModel fetchHomeDiscount(GetHomeDiscountParam param) throws Exception{
		HomeDiscountModel ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		// The uid placed in the parameter by requestHomeDiscount is sent along with this remote
		// method name.
		RequestParam reqParam = new RequestParam("product.get_recharge_product_highest_discount", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			ret = gson.fromJson(new JSONObject(json).getString("data"), HomeDiscountModel.class);
		}
		return ret;
	}
	
	private List<BannerByTagModel> fetchBanners(BannerByTagParam param) throws Exception{
		List<BannerByTagModel> ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("other.get_slider_list", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			json2 = new JSONObject(json2.getString("data"));
			// Banners are read from data.slider_list. The result is null when validateMessage fails.
			ret = JsonUtil.parseList(json2.getJSONArray("slider_list"), BannerByTagModel.class);
		}
		return ret;
	}
	
}
