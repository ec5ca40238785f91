/*
 * Sends the account requests (register, login, passwords, verification codes, profile, token check
 * and logout) to the backend and turns each reply into a result object. Each public request method
 * builds a param object and submits it to the inherited dispatcher under an int request code,
 * keeping the returned task in tasks under that same code. dispatch takes a request code and its
 * arguments and, through a switch, calls a private sender for that code. Each sender posts a
 * RequestParam made of a method-name string and the param through HttpPoster2. It checks the reply
 * with validateMessage and converts its data field into a model, a Boolean or a JSONObject. The
 * HttpCallback given to the constructor is handed to BaseService.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.account.AccountHomeModel;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.CheckTokenModel;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.http.vo.model.user.RegisterModel;
import cn.fendedex.assistant.http.vo.model.user.SafeQuestionListModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.http.vo.model.user.StandardModel;
import cn.fendedex.assistant.http.vo.model.user.UpdateMobileModel;
import cn.fendedex.assistant.http.vo.model.user.UserInfoModel;
import cn.fendedex.assistant.http.vo.param.account.AccountHomeParam;
import cn.fendedex.assistant.http.vo.param.user.GetUserInfoParam;
import cn.fendedex.assistant.http.vo.param.user.LoginByQqParam;
import cn.fendedex.assistant.http.vo.param.user.LoginByVcodeParam;
import cn.fendedex.assistant.http.vo.param.user.LoginByWechatParam;
import cn.fendedex.assistant.http.vo.param.user.LoginParam;
import cn.fendedex.assistant.http.vo.param.user.RegisterParam;
import cn.fendedex.assistant.http.vo.param.user.ResetPasswordParam;
import cn.fendedex.assistant.http.vo.param.user.SendSmsCodeParam;
import cn.fendedex.assistant.http.vo.param.user.SetPasswordParam;
import cn.fendedex.assistant.http.vo.param.user.SetPayPasswordParam;
import cn.fendedex.assistant.http.vo.param.user.UidParam;
import cn.fendedex.assistant.http.vo.param.user.UidPwdCheckParam;
import cn.fendedex.assistant.http.vo.param.user.UpdateMobileParam;
import cn.fendedex.assistant.http.vo.param.user.UpdateUserInfoParam;
import cn.fendedex.assistant.http.vo.param.user.VoiceCheckParam;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * 帐号相关API
 *
 */
public class AccountApi extends BaseService {

	/**
	 * Request codes serve both as tasks keys and as dispatch case labels; every code handled in
	 * dispatch must be distinct, because Java rejects duplicate case labels. UNUSED_1013 has no
	 * case, so dispatch returns null for it.
	 */
	public static final int REGISTER = 1000; // 注册
	public static final int LOGIN = 1001; // 登陆
	public static final int LOGIN_QQ = 1002; // QQ登录
	public static final int LOGIN_WECHAT = 68765465; // 微信登录
	public static final int LOGIN_VCODE = 10021; // 手机验证码登录
	public static final int SET_PASSWORD = 1003; // 忘记密码
	public static final int RESET_PASSWORD = 1004; // 重设密码
	public static final int LOGOUT = 1005; // 登出
	public static final int SEND_VCODE = 1006; // 获取短信验证码
	public static final int GET_USER_INFO = 1007; // 获取用户信息
	public static final int SET_PAY_PASSWORD = 1008; // 设置支付密码
	public static final int UPDATE_MOBILE= 1009; // 修改帐号手机号
	public static final int CHECK_TOKEN = 1010; // 验证当前登录状态
	public static final int UPDATE_USER_INFO = 1011; // 修改用户资料
	public static final int SEND_VOICE_VCODE = 1012; // 发送语音短信验证码
	public static final int UNUSED_1013 = 1013; // 没有使用
	public static final int CHECK_VOICE_VCODE = 1014; // 语音校验码验证
	public static final int GET_SECURITY_QUESTIONS = 1015; // 获取安全问题
	public static final int CHECK_LOGIN_PASSWORD = 1016; // 验证登陆密码
	public static final int SEND_VOICE_VCODE_WITH_TAB = 1017; // 发送语音短信验证码
	public static final int SEND_VCODE_WITH_TAB = 1018; // 获取短信验证码
	public static final int ACCOUNT_HOME = 564656564; // 帐号页

	/**
	 * The listener goes straight to BaseService; nothing in this class calls it directly.
	 */
	public AccountApi(HttpCallback listener) {
		super(listener);
	}

	/**
	 * 获取帐号首页
	 */
	public void requestAccountHome() {
		AccountHomeParam param = new AccountHomeParam();
		param.setPosition(8);
		// Every request method follows this pattern: the code given to submit is also the tasks
		// key, and dispatch needs a case for that code whose cast matches the param type built
		// here.
		this.tasks.put(ACCOUNT_HOME,
				this.dispatcher.submit(ACCOUNT_HOME, param));
	}

	/**
	 * 帐号注册
	 * @param mobile 手机号
	 * @param passwd 密码
	 * @param vcode 验证码
	 */
	public void requestRegister(String mobile, String passwd, String vcode) {
		RegisterParam param = new RegisterParam();
		param.setMobile(mobile);
		param.setPasswd(passwd);
		param.setVcode(vcode);
		param.setIfExistCheckVcode(false); // 不先调用检验服务
		param.setNeedSmsNotice(false);
		// Both register variants use REGISTER, so they share one tasks key and the same register
		// sender; only the invite variant sets invite_code and vcode_type.
		this.tasks.put(REGISTER, this.dispatcher.submit(REGISTER, param));
	}
	
	/**
	 * 带邀请码的帐号注册
	 * @param mobile 手机号
	 * @param passwd 密码
	 * @param vcode 验证码
	 * @param invite_code 邀请码
	 */
	public void requestRegisterWithInvite(String mobile, String passwd, String vcode, String invite_code, int vcode_type) {
		RegisterParam param = new RegisterParam();
		param.setMobile(mobile);
		param.setPasswd(passwd);
		param.setVcode(vcode);
		param.setIfExistCheckVcode(false); // 不先调用检验服务
		param.setNeedSmsNotice(false);
		param.setInvite_code(invite_code);
		param.setVcode_type(vcode_type);
		// Apart from the invite code and vcode_type, the param is filled exactly as in
		// requestRegister, including the two flags.
		this.tasks.put(REGISTER, this.dispatcher.submit(REGISTER, param));
	}

	/**
	 * 手机密码登录
	 * @param mobile 手机号
	 * @param passwd 密码
	 */
	public void requestLogin(String mobile, String passwd) {
		LoginParam param = new LoginParam();
		param.setMobile(mobile);
		param.setPasswd(passwd);
		// The type string "mobile" goes with the mobile and password; the QQ and WeChat logins
		// post to the same account.login method, each with its own param class.
		param.setType("mobile");
		this.tasks.put(LOGIN, this.dispatcher.submit(LOGIN, param));
	}
	
	/**
	 * 手机验证码登录
	 * @param mobile 手机号
	 * @param vcode 验证码
	 * @param vcode_type 验证码类型
	 */
	public void requestLoginByVcode(String mobile, String vcode, int vcode_type) {
		LoginByVcodeParam param = new LoginByVcodeParam();
		param.setMobile(mobile);
		param.setVcode(vcode);
		param.setVcode_type(vcode_type);
		// LOGIN_VCODE routes to loginWithNoPasswd, which posts account.login_with_no_passwd
		// instead of account.login.
		this.tasks.put(LOGIN_VCODE, this.dispatcher.submit(LOGIN_VCODE, param));
	}

	/**
	 * 微信登录
	 */
	public void requestLoginByWechat(LoginByWechatParam param) {
		// The caller builds the whole param; this method only submits it, and the matching sender
		// posts it to account.login.
		this.tasks.put(LOGIN_WECHAT, this.dispatcher.submit(LOGIN_WECHAT, param));
	}

	/**
	 * QQ登录
	 */
	public void requestLoginByQq(LoginByQqParam param) {
		this.tasks.put(LOGIN_QQ, this.dispatcher.submit(LOGIN_QQ, param));
	}

	/**
	 * (忘记密码)设置新密码
	 */
	public void requestSetPassword(String mobile, String vcode, String new_passwd, int vcode_type) {
		SetPasswordParam param = new SetPasswordParam();
		param.setMobile(mobile);
		param.setVcode(vcode);
		param.setNew_passwd(new_passwd);
		param.setVcode_type(vcode_type);
		// SET_PASSWORD routes to updateForgotPassword, which returns true or throws with the msg
		// from the reply's data when ok is false.
		this.tasks.put(SET_PASSWORD, this.dispatcher.submit(SET_PASSWORD, param));
	}

	/**
	 * 重置密码
	 */
	public void requestResetPassword(int uid, String old_passwd, String new_passwd) {
		ResetPasswordParam param = new ResetPasswordParam();
		param.setUid(uid);
		param.setOld_passwd(old_passwd);
		param.setNew_passwd(new_passwd);
		// Unlike the forgot-password path, this identifies the user by uid and the old password
		// rather than by mobile and verification code.
		this.tasks.put(RESET_PASSWORD, this.dispatcher.submit(RESET_PASSWORD, param));
	}

	/**
	 * 登出
	 */
	public void requestLogout() {
		BaseParam param = new BaseParam();
		// Logout and the token check send a bare BaseParam, with no fields of their own.
		this.tasks.put(LOGOUT, this.dispatcher.submit(LOGOUT, param));
	}

	/**
	 * 发送短信验证码
	 */
	public void requestSendSmsCode(String mobile, String reason) {
		SendSmsCodeParam param = new SendSmsCodeParam();
		param.setMobile(mobile);
		param.setReason(reason);
		// The reason string is set here but not in the voice-code requests.
		this.tasks.put(SEND_VCODE, this.dispatcher.submit(SEND_VCODE, param));
	}
	
	/**
	 * 发送短信验证码（带tab）
	 */
	public void requestSendSmsCodeWithTab(String mobile, String reason, int tab) {
		SendSmsCodeParam param = new SendSmsCodeParam();
		param.setMobile(mobile);
		param.setReason(reason);
		// The tab is not put on the param; it is passed to submit as an extra argument, and
		// sendVcodeWithTab writes it into the returned data object, so the result carries it.
		this.tasks.put(SEND_VCODE_WITH_TAB, this.dispatcher.submit(SEND_VCODE_WITH_TAB, param, tab));
	}

	/**
	 * 获取用户的安全提示问题
	 * @param uid 用户的uid
	 */
	public void requestSecurityQuestions(int uid) {
		UidParam param = new UidParam();
		param.setUid(uid);
		// Routed to getSafeQuestions, which throws with the top-level msg when data deserializes
		// to null.
		this.tasks.put(GET_SECURITY_QUESTIONS, this.dispatcher.submit(GET_SECURITY_QUESTIONS, param));
	}

	/**
	 * 语音校验码验证
	 * @param mobile 手机号
	 * @param vcode 语音校验码
	 */
	public void requestVoiceCheck(String mobile, String vcode) {
		VoiceCheckParam param = new VoiceCheckParam();
		param.setMobile(mobile);
		param.setVcode(vcode);
		// Routed to checkVoiceVcode, which posts sms.check_voice_vcode and yields a BooleanModel.
		this.tasks.put(CHECK_VOICE_VCODE, this.dispatcher.submit(CHECK_VOICE_VCODE, param));
	}

	/**
	 * 发送语音校验码
	 */
	public void requestSendVoiceCode(String mobile) {
		SendSmsCodeParam param = new SendSmsCodeParam();
		param.setMobile(mobile);
		// Voice codes reuse SendSmsCodeParam but go to sms.send_voice_vcode, and no reason is set.
		this.tasks.put(SEND_VOICE_VCODE, this.dispatcher.submit(SEND_VOICE_VCODE, param));
	}
	
	/**
	 * 发送语音校验码（带tab）
	 */
	public void requestSendVoiceCodeWithTab(String mobile, int tab) {
		SendSmsCodeParam param = new SendSmsCodeParam();
		param.setMobile(mobile);
		// As with the SMS tab variant, tab travels as a second submit argument and is added to the
		// result object, not to the request.
		this.tasks.put(SEND_VOICE_VCODE_WITH_TAB, this.dispatcher.submit(SEND_VOICE_VCODE_WITH_TAB, param, tab));
	}

	/**
	 * 获取用户信息
	 */
	public void requestUserInfo(int uid) {
		GetUserInfoParam param = new GetUserInfoParam();
		param.setUid(uid);
		this.tasks.put(GET_USER_INFO, this.dispatcher.submit(GET_USER_INFO, param));
	}

	/**
	 * 设置、修改支付密码
	 */
	public void requestSetPayPassword(int uid, int type, String old_pay_passwd, String new_pay_passwd, String mobile,
			String vcode, int vcode_type) {
		SetPayPasswordParam param = new SetPayPasswordParam();
		param.setUid(uid);
		param.setType(type);
		param.setOld_pay_passwd(old_pay_passwd);
		param.setNew_pay_passwd(new_pay_passwd);
		param.setMobile(mobile);
		param.setVcode(vcode);
		// vcode_type is set only for a non-null, non-empty vcode; for null or "" the param keeps
		// whatever value it already held.
		if (vcode != null && !vcode.equals("")) {
			param.setVcode_type(vcode_type);
		}
		// Routed to updatePayPassword, which yields true or throws, so a false result only comes
		// from a reply that validateMessage rejected.
		this.tasks.put(SET_PAY_PASSWORD, this.dispatcher.submit(SET_PAY_PASSWORD, param));
	}

	/**
	 * 修改帐号手机号
	 */
	public void requestUpdateMobile(int uid, String mobile, String vcode, int vcode_type) {
		UpdateMobileParam param = new UpdateMobileParam();
		param.setUid(uid);
		param.setMobile(mobile);
		param.setVcode(vcode);
		param.setVcode_type(vcode_type);
		// Both update-mobile methods share UPDATE_MOBILE and the same updateMobile sender.
		this.tasks.put(UPDATE_MOBILE, this.dispatcher.submit(UPDATE_MOBILE, param));
	}
	
	/**
	 * 修改帐号手机号(验证旧手机号)
	 */
	public void requestUpdateMobileWithOldVcode(int uid, String mobile, String vcode,String old_vcode, int old_vcode_type,int vcode_type) {
		UpdateMobileParam param = new UpdateMobileParam();
		param.setUid(uid);
		param.setMobile(mobile);
		param.setVcode(vcode);
		param.setOld_vcode(old_vcode);
		param.setOld_vcode_type(old_vcode_type);
		param.setVcode_type(vcode_type);
		// This variant also carries the old number's code and its type, which requestUpdateMobile
		// leaves unset.
		this.tasks.put(UPDATE_MOBILE, this.dispatcher.submit(UPDATE_MOBILE, param));
	}
	
	/**
	 * 验证当前登录状态
	 */
	public void requestCheckToken() {
		BaseParam param = new BaseParam();
		// Routed to checkToken, which posts account.check_token_and_prolong_expired.
		this.tasks.put(CHECK_TOKEN, this.dispatcher.submit(CHECK_TOKEN, param));
	}

	/**
	 * 修改用户资料
	 */
	public void requestUpdateUserInfo(int uid, String nickname, String qq, String birthday, String email) {
		UpdateUserInfoParam param = new UpdateUserInfoParam();
		param.setUid(uid);
		param.setNickname(nickname);
		param.setQq(qq);
		param.setBirthday(birthday);
		param.setEmail(email);
		// All five profile values are set as given, so a null argument reaches the request as a
		// null field.
		this.tasks.put(UPDATE_USER_INFO, this.dispatcher.submit(UPDATE_USER_INFO, param));
	}

	/**
	 * 验证登陆密码
	 * @param uid 用户uid
	 * @param passwd 登陆密码
	 */
	public void requestCheckLoginPassword(int uid, String passwd) {
		UidPwdCheckParam param = new UidPwdCheckParam();
		param.setUid(uid);
		param.setPasswd(passwd);
		// CHECK_LOGIN_PASSWORD posts to security.check_login, the only sender here that uses a
		// security.* method.
		this.tasks.put(CHECK_LOGIN_PASSWORD, this.dispatcher.submit(CHECK_LOGIN_PASSWORD, param));
	}

	@Override
	public Object dispatch(int requestCode, Object... args) throws Exception {
		Object result = null;
		switch (requestCode) {
		case ACCOUNT_HOME:
			result = this.fetchAccountHome((AccountHomeParam) args[0]);
			break;
		case REGISTER:
			result = this.register((RegisterParam) args[0]);
			break;
		case LOGIN:
			result = this.login((LoginParam) args[0]);
			break;
		case LOGIN_VCODE:
			result = this.loginWithNoPasswd((LoginByVcodeParam) args[0]);
			break;
		case LOGIN_QQ:
			result = this.loginByQq((LoginByQqParam) args[0]);
			break;
		case LOGIN_WECHAT:
			result = this.sendLoginByWechat((LoginByWechatParam) args[0]);
			break;
		case SET_PASSWORD:
			result = this.updateForgotPassword((SetPasswordParam) args[0]);
			break;
		case RESET_PASSWORD:
			result = this.resetPassword((ResetPasswordParam) args[0]);
			break;
		case LOGOUT:
			result = this.logout((BaseParam) args[0]);
			break;
		case SEND_VCODE:
			result = this.sendVcode((SendSmsCodeParam) args[0]);
			break;
		case SEND_VCODE_WITH_TAB:
			// The tab cases also unbox args[1] from Integer, which matches the extra int passed to
			// submit by the tab request methods.
			result = this.sendVcodeWithTab((SendSmsCodeParam) args[0], (Integer) args[1]);
			break;
		case SEND_VOICE_VCODE:
			result = this.fetchVoiceVcode((SendSmsCodeParam) args[0]);
			break;
		case SEND_VOICE_VCODE_WITH_TAB:
			result = this.fetchVoiceVcodeWithTab((SendSmsCodeParam) args[0], (Integer) args[1]);
			break;
		case GET_USER_INFO:
			result = this.getUserInfo((GetUserInfoParam) args[0]);
			break;
		case SET_PAY_PASSWORD:
			result = this.updatePayPassword((SetPayPasswordParam) args[0]);
			break;
		case UPDATE_MOBILE:
			result = this.updateMobile((UpdateMobileParam) args[0]);
			break;
		case CHECK_TOKEN:
			result = this.checkToken((BaseParam) args[0]);
			break;
		case UPDATE_USER_INFO:
			result = this.updateUserInfo((UpdateUserInfoParam) args[0]);
			break;
		case CHECK_VOICE_VCODE:
			result = this.checkVoiceVcode((VoiceCheckParam) args[0]);
			break;
		case GET_SECURITY_QUESTIONS:
			result = this.getSafeQuestions((UidParam) args[0]);
			break;
		case CHECK_LOGIN_PASSWORD:
			result = this.checkLogin((UidPwdCheckParam) args[0]);
			break;
		}
		return result;
	}

	/**
	 * Posts to account.login. The reply is parsed only when validateMessage accepts it; otherwise
	 * null is returned with no exception. The data text is deserialized into LoginModel; if that
	 * yields null, the reply's top-level msg becomes the exception message, and getString throws
	 * JSONException when data or msg is absent.
	 */
	private LoginModel sendLoginByWechat(LoginByWechatParam param) throws Exception {
		String url = "account.login";
		String data = null;
		LoginModel result = null;

		// serializeNulls makes Gson write null fields as JSON null instead of leaving them out, so
		// unset fields still appear in the request body.
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, LoginModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to app.page. Unlike the login senders this has no null check: if data deserializes to
	 * null, null is returned and nothing is thrown.
	 */
	private AccountHomeModel fetchAccountHome(AccountHomeParam param) throws Exception {
		String url = "app.page";
		String data = null;

		AccountHomeModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, AccountHomeModel.class);
		}
		return result;
	}

	/**
	 * Posts to sms.send_voice_vcode; like fetchAccountHome it returns a null model without
	 * throwing.
	 */
	private SendSmsCodeModel fetchVoiceVcode(SendSmsCodeParam param) throws Exception {
		String url = "sms.send_voice_vcode";
		String data = null;

		SendSmsCodeModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, SendSmsCodeModel.class);
		}
		return result;
	}
	
	/**
	 * Reads data as a JSONObject instead of a model and adds a tab key to it, so tab 2 returns the
	 * server's data object plus "tab":2. getJSONObject throws JSONException when data is absent or
	 * not an object, and a rejected reply returns null.
	 */
	private Object fetchVoiceVcodeWithTab(SendSmsCodeParam param, int tab) throws Exception {
		String url = "sms.send_voice_vcode";

		JSONObject result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			result = jsonObject.getJSONObject("data");
			result.put("tab", tab);
		}
		return result;
	}

	/**
	 * Posts to account.update_userinfo; a data value that deserializes to null throws with the
	 * top-level msg, as in the login senders.
	 */
	private StandardModel updateUserInfo(UpdateUserInfoParam param) throws Exception {
		String url = "account.update_userinfo";
		String data = null;

		StandardModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, StandardModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.check_token_and_prolong_expired and follows the same null check as login.
	 */
	private CheckTokenModel checkToken(BaseParam param) throws Exception {
		String url = "account.check_token_and_prolong_expired";
		String data = null;

		CheckTokenModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, CheckTokenModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * The data text is parsed twice: first as a JSONObject to read ok, then, only when ok is true,
	 * into UpdateMobileModel. When ok is false the msg inside data, not the top-level msg, becomes
	 * the exception message; getBoolean throws when ok is absent.
	 */
	private UpdateMobileModel updateMobile(UpdateMobileParam param) throws Exception {
		String url = "account.update_mobile";
		String data = null;

		UpdateMobileModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");

			JSONObject obj = new JSONObject(data);
			if (obj.getBoolean("ok")) {
				result = gson.fromJson(data, UpdateMobileModel.class);
			} else {
				String errMsg = obj.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.update_pay_passwd and returns the ok flag from data. Example: data
	 * {"ok":false,"msg":"m"} throws Exception("m"), so false is returned only when validateMessage
	 * rejects the reply.
	 */
	private boolean updatePayPassword(SetPayPasswordParam param) throws Exception {
		String url = "account.update_pay_passwd";
		boolean result = false;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.getString("data");

			JSONObject obj = new JSONObject(data);
			result = obj.getBoolean("ok");
			if (!result) {
				String errMsg = obj.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.get_userinfo and throws with the top-level msg when data deserializes to
	 * null.
	 */
	private UserInfoModel getUserInfo(GetUserInfoParam param) throws Exception {
		String url = "account.get_userinfo";
		String data = null;

		UserInfoModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, UserInfoModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to sms.send_vcode; no null check, so a null model is returned as is.
	 */
	private SendSmsCodeModel sendVcode(SendSmsCodeParam param) throws Exception {
		String url = "sms.send_vcode";
		String data = null;

		SendSmsCodeModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, SendSmsCodeModel.class);
		}
		return result;
	}

	/**
	 * Same as fetchVoiceVcodeWithTab except that it posts to sms.send_vcode.
	 */
	private Object sendVcodeWithTab(SendSmsCodeParam param, int tab) throws Exception {
		String url = "sms.send_vcode";

		JSONObject result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			result = jsonObject.getJSONObject("data");
			result.put("tab", tab);
		}
		return result;
	}

	/**
	 * Posts to account.logout and reads is_logout instead of ok; false throws with the msg inside
	 * data.
	 */
	private boolean logout(BaseParam param) throws Exception {
		String url = "account.logout";
		boolean result = false;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.getString("data");

			JSONObject obj = new JSONObject(data);
			result = obj.getBoolean("is_logout");
			if (!result) {
				String errMsg = obj.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.reset_passwd; ok false throws with the msg inside data.
	 */
	private boolean resetPassword(ResetPasswordParam param) throws Exception {
		String url = "account.reset_passwd";
		boolean result = false;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.getString("data");

			JSONObject obj = new JSONObject(data);
			result = obj.getBoolean("ok");
			if (!result) {
				String errMsg = obj.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.update_forgot_passwd, with the same ok check and error path as
	 * resetPassword.
	 */
	private boolean updateForgotPassword(SetPasswordParam param) throws Exception {
		String url = "account.update_forgot_passwd";
		boolean result = false;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.getString("data");
			JSONObject obj = new JSONObject(data);
			result = obj.getBoolean("ok");
			if (!result) {
				String errMsg = obj.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * QQ登录
	 */
	private LoginModel loginByQq(LoginByQqParam param) throws Exception {
		// Identical in body to login and sendLoginByWechat; only the param class differs.
		String url = "account.login";
		String data = null;
		LoginModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, LoginModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * 验证码登录
	 */
	private LoginModel loginWithNoPasswd(LoginByVcodeParam param) throws Exception {
		// Same handling as login, but the method string is account.login_with_no_passwd.
		String url = "account.login_with_no_passwd";
		String data = null;
		LoginModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, LoginModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.login; a rejected reply returns null, and a null model throws with the
	 * top-level msg.
	 */
	private LoginModel login(LoginParam param) throws Exception {
		String url = "account.login";
		String data = null;
		LoginModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, LoginModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.register; a null RegisterModel throws with the top-level msg.
	 */
	private RegisterModel register(RegisterParam param) throws Exception {
		String url = "account.register";
		String data = null;
		RegisterModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, RegisterModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Posts to account.get_user_security_question; a null model throws with the top-level msg.
	 */
	private SafeQuestionListModel getSafeQuestions(UidParam param) throws Exception {
		String url = "account.get_user_security_question";
		String data = null;
		SafeQuestionListModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, SafeQuestionListModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Declared to return Object, but the value is always a BooleanModel or null; a null from
	 * deserialization throws with the top-level msg.
	 */
	private Object checkVoiceVcode(VoiceCheckParam param) throws Exception {
		String url = "sms.check_voice_vcode";
		String data = null;
		BooleanModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, BooleanModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}

	/**
	 * Same as checkVoiceVcode, but posts security.check_login with the uid and password.
	 */
	private Object checkLogin(UidPwdCheckParam param) throws Exception {
		String url = "security.check_login";
		String data = null;
		BooleanModel result = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam requestParam = new RequestParam(url, param);
		String json = HttpPoster2.doPost(gson.toJson(requestParam));
		if (validateMessage(json)) {
			JSONObject jsonObject = new JSONObject(json);
			data = jsonObject.getString("data");
			result = gson.fromJson(data, BooleanModel.class);
			if (result == null) {
				String errMsg = jsonObject.getString("msg");
				throw new Exception(errMsg);
			}
		}
		return result;
	}
}
