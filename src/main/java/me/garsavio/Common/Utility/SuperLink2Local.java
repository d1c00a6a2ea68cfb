/*
 * Turns web links into in-app navigation Intents by matching path patterns against the link
 * string. from and getIntentFromURL both check main-screen paths first, then the clinic ask and
 * problems paths, then a doctor path. getIntentFromURL also strips the query, covers
 * health-program and news paths, and returns a route type with the Intent. A clinic link resolves
 * only to a clinic already in DailyDataManager's list, matched by numeric id. jumpHealthProgram
 * handles subscribe, record and tip links for a given HealthProgram.
 */
package me.garsavio.Common.Utility;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramBabyWeightActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightRecordActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightSubscribeActivity;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

public final class SuperLink2Local {
	
	/**
	 * Set as the action of each record Intent that jumpHealthProgram builds.
	 */
	public static final String ACTION_HEALTH_PROGRAM_RECORD = "health_program_record";
	
	/**
	 * 由url生成本地跳转的Intent
	 * 
	 * 这里没有处理url的参数
	 */
	public static Intent from(Context c, String superLink) {
		Intent intent = null;

		if (superLink.indexOf("/home") != -1) {
			intent = ActivityRouter.getIntentFromURL(c, "garsavio://main/", "fa",
					"home");
			// setFlags replaces any flags the router set. FLAG_ACTIVITY_CLEAR_TOP brings an
			// existing main screen forward and closes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return intent;
		} else if (superLink.indexOf("/health_news") != -1) {
			intent = ActivityRouter.getIntentFromURL(c, "garsavio://main/", "fa",
					"news");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return intent;
		} 
		else if (superLink.indexOf("objc://symptom_checker") != -1) {
			intent = ActivityRouter.getIntentFromURL(c, "garsavio://main/", "fa",
					"knowledge");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return intent;
		}

		// find() lets the pattern appear anywhere in the link; for /clinics/12/ask, group(1) is
		// "12".
		Pattern pattern = Pattern.compile("/clinics/(\\d+)/ask");
		Matcher matcher = pattern.matcher(superLink);

		if (matcher.find()) {
			List<ClinicInfo> clinics = DailyDataManager.getInstance()
					.getClinicList();
			// \d+ ensures digits, but a run beyond int range makes parseInt throw
			// NumberFormatException.
			int clinicId = Integer.parseInt(matcher.group(1));
			// Only clinics already loaded in DailyDataManager can be opened. An unknown id or an
			// empty list returns null here and skips the later patterns.
			for (ClinicInfo info : clinics) {
				if (clinicId == info.getClinicId()) {
					return ActivityRouter.getIntentFromURL(c,
							"garsavio://clinic/problems/", 
							"f2", info.getClinicId(),
							"f3", info.getClinicName());
				}
			}
			return null;
		}

		// 网页问诊
		pattern = Pattern.compile("/clinics/(\\d+)/problems");
		matcher = pattern.matcher(superLink);

		if (matcher.find()) {
			int clinicId = Integer.parseInt(matcher.group(1));
			List<ClinicInfo> clinics = DailyDataManager.getInstance()
					.getClinicList();
			for (ClinicInfo info : clinics) {
				if (info.getClinicId() == clinicId) {

					return ActivityRouter.getIntentFromURL(c,
							"garsavio://clinic/problems/", 
							"f2", info.getClinicId(),
							"f3", info.getClinicName());
				}
			}
			return null;
		}

		// [^/]+ takes one path segment, so /doctor/abc/will_ask gives docId "abc". It is passed on
		// as a String, not parsed like the clinic id.
		pattern = Pattern.compile("/doctor/([^/]+)/will_ask");
		matcher = pattern.matcher(superLink);
		if (matcher.find()) {
			String docId = matcher.group(1);
			return ActivityRouter.getIntentFromURL(c,
					"garsavio://clinic/doctor/", "f4", docId);

		}

		// Reached only when no pattern matched, so intent is still null.
		return intent;
	}
	
	/**
	 * Route kinds that getIntentFromURL pairs with its Intent.
	 */
	public static enum WEB_URL_TYPE {
		/**
         * 首页
         */
		WEB_URL_TYPE_HOME,
        /**
        * 首页新闻列表
         */
        WEB_URL_TYPE_HOME_NEWS,
       /**
        * 首页知识列表
        */
        WEB_URL_TYPE_HOME_KNOWLEDGE,
        /**
        * 问题详情-疾病高峰期
         */
        WEB_URL_TYPE_CLINIC_PROBLEMS,
        /**
        * 疾病高峰期-医生主页
         */
        WEB_URL_TYPE_CLINIC_DOCTOR,
        /**
         * 美吧-小贴士
          */
        WEB_URL_TYPE_HEALTH_PROGRAM_TIP,
       /**
        * 美吧-爆料
        */
        WEB_URL_TYPE_RED_BLACK,
       /**
        * 美吧-医生点评
        */
        WEB_URL_TYPE_DOCTOR_COMMENTS,
        /**
        * 美吧-新闻评论
         */
        WEB_URL_TYPE_NEWS_COMMENTS,
       /**
        * 美吧-新闻详情
        */
        WEB_URL_TYPE_NEWS_DETAIL,
        /**
         * 医生主页
          */
        WEB_URL_TYPE_DOCTOR_HOME,
        
	};

    /*
     * 由url生成跳转类型和对应的Intent，无法识别时返回null
     */    
    public static Pair<WEB_URL_TYPE, Intent> getIntentFromURL(Context c, String superLink) {
        Intent intent = null;

        Matcher matcher = null;

        // Everything from the first ? is dropped, so /webapp/news/5/comments?from=app still
        // matches the $-anchored patterns below.
        if (superLink.contains("?")) {
            /**
             * 去掉参数
             */
        	superLink = superLink.substring(0, superLink.indexOf("?"));
        }

        //首页
        if (matchUrl(superLink, "/home").find()) {
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://main/");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_HOME, intent);
        } else if (matchUrl(superLink, "objc://symptom_checker").find()) {
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://main/");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_HOME_KNOWLEDGE, intent);
        } else if (matchUrl(superLink, "/health_news").find()) {
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://main/");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_HOME, intent);
        } 
        
        // TAG 疾病高峰期-网页问诊
        matcher = matchUrl(superLink, "/clinics/(\\d+)/ask");
        // The ask pattern is tried first, and the problems pattern only if it misses; both lead to
        // the same clinic route. matcher is reassigned so that group(1) below reads from whichever
        // one matched.
        boolean clinicFound = matcher.find();
        if (!clinicFound) {
            matcher = matchUrl(superLink, "/clinics/(\\d+)/problems");
            clinicFound = matcher.find();
        }
        if (clinicFound) {
        	List<ClinicInfo> clinics = DailyDataManager.getInstance().getClinicList();
            int iClinicId = Integer.parseInt(matcher.group(1));
            for (ClinicInfo clinicInfo : clinics) {
                if (iClinicId == clinicInfo.getClinicId()) {
                    intent = ActivityRouter.getIntentFromURL(c, "garsavio://clinic/problems/", 
                    		"f2", clinicInfo.getClinicId(),
							"f3", clinicInfo.getClinicName());
                    return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_CLINIC_PROBLEMS, intent);   
                }
            }
            // A clinic id missing from the loaded list returns null at once, without trying the
            // doctor or news patterns.
            return null;
        }
        
        // TAG 疾病高峰期 - 医生主页
        matcher = matchUrl(superLink, "/doctor/([^/]+)/will_ask");
        if (matcher.find()) {
            String docId = matcher.group(1);
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://clinic/doctor/", "f4", docId);
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_CLINIC_DOCTOR, intent);
        }
        // TAG 美吧-小贴士
        matcher = matchUrl(superLink, "/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/$");
        if (matcher.find()) {
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://mediacenter/healthprogram_tip/", "z0", Integer.valueOf(matcher.group(2)), "z5", superLink);
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_HEALTH_PROGRAM_TIP, intent);
        }        
        // TAG 美吧-爆料 -新闻
        matcher = matchUrl(superLink, "/webapp/news/red_black/submit_new");
        if (matcher.find()) {
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://mediacenter/news/contribute/", "z5", superLink);
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_RED_BLACK, intent);
        }
        
        // TAG 美吧-新闻-医生点评
        if (matchUrl(superLink, "webapp/news/([a-z0-9]+)/doc_comments/$").find()) {
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://mediacenter/news/doctor_comments/", "z5", superLink, "z6", "医生点评");
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_DOCTOR_COMMENTS, intent);
        }
        // TAG 美吧-新闻-评论
        matcher = matchUrl(superLink, "/webapp/news/([0-9]+)/comments$");
        if (matcher.find()) {
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://mediacenter/news/comments/", "z0", Integer.valueOf(matcher.group(1)));
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_NEWS_COMMENTS, intent);
        }
        
        // TAG 美吧-新闻-详情
        matcher = matchUrl(superLink, "/webapp/news/([0-9]+)/detail/");
        if (matcher.find()) {
        	intent = ActivityRouter.getIntentFromURL(c, "garsavio://mediacenter/news/detail/", "z0", Integer.valueOf(matcher.group(1)));
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_NEWS_DETAIL, intent);
        }

        // (.*) is greedy and can span slashes: /webapp/doctor/a/b/empty/ gives doctor id "a/b",
        // and /webapp/doctor//empty/ gives an empty id.
        matcher = matchUrl(superLink, "/webapp/doctor/(.*)/empty/");
        if (matcher.find()) {
            String docid = matcher.group(1);
            intent = ActivityRouter.getIntentFromURL(c, "garsavio://clinic/doctor/", "f4", docid);
            return new Pair<WEB_URL_TYPE, Intent>(WEB_URL_TYPE.WEB_URL_TYPE_DOCTOR_HOME, intent);
        }
        
        return null;
    }

	/*
	 * 由superlink生成美吧跳转的Intent
	 */
	public static Intent jumpHealthProgram(Context c, String superLink, HealthProgram program) {
		// The three patterns end with $ on different endings (subscribe/, record/, tip/N/), so at
		// most one matches a link. null means none matched or the program type had no target.
		// program must be non-null whenever a pattern matches.
		Intent intent = null;
		if (superLink.contains("?")) {
			superLink = superLink.substring(0, superLink.indexOf("?"));
		}

		// TAG 订阅
		Pattern pattern = Pattern.compile("/webapp/health_program/([a-z0-9]+)/subscribe/$");
		Matcher matcher = pattern.matcher(superLink);
		// isYuer is checked before isJianFei, and a program that is neither leaves intent null.
		// The baby branch goes through a router URL; the weight-loss branch names its activity
		// class directly.
		if (matcher.find()) {
			if (program.isYuer()) {
				// 宝宝 - 准备订阅
				intent = ActivityRouter.getIntentFromURL(c, "garsavio://mediacenter/healthprogram_subscribe/", "hp7", program);
			} else if (program.isJianFei()) {
				// 减肥 - 准备订阅
				intent = ActivityLauncher.buildIntent(c, LoseWeightSubscribeActivity.class, "hp7", program);
			}
		}
		
		// TAG 记录
		pattern = Pattern.compile("/webapp/health_program/([0-9]+)/tip/([0-9]+)/record/$");
		matcher = pattern.matcher(superLink);
		// Here the first group must be digits, unlike the other two patterns;
		// /webapp/health_program/3/tip/15/record/ passes 3 under hp5 and 15 under hp6.
		if (matcher.find()) {
			Class<?> activityClass = null;
			// The type is compared with string literals, not isYuer or isJianFei. Any other type
			// leaves activityClass null, and no record Intent is built.
			if (program.getType().equals("yuer")) {
				// 宝宝 - 记录
				activityClass = HealthProgramBabyWeightActivity.class;
			} else if (program.getType().equals("jianfei")) {
				// 减肥 - 记录
				activityClass = LoseWeightRecordActivity.class;
			}
			if (activityClass != null) {
				intent = ActivityLauncher.buildIntent(c,
						activityClass, "hp5", Integer.valueOf(matcher.group(1)), "hp6", Integer.valueOf(matcher.group(2)));
				intent.setAction(ACTION_HEALTH_PROGRAM_RECORD);
			}
		}
		
		// TAG 美吧-小贴士-无记录
		pattern = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/$");
		matcher = pattern.matcher(superLink);
		if (matcher.find()) {
			// This changes the caller's HealthProgram: the tip id is overwritten with the number
			// in the link, so .../tip/9/ sets it to 9. getTip() must be non-null.
			program.getTip().setId(Integer.valueOf(matcher.group(2)));
			intent = ActivityRouter.getIntentFromURL(c, "garsavio://mediacenter/healthprogram_tip/", "hp7", program, "z6", program.getTitle(), "z5", superLink);
		}
		return intent;
	}
	
	/**
	 * Compiles the pattern on every call and returns a Matcher that has not searched yet, so
	 * callers must call find() before reading groups.
	 */
	protected static Matcher matchUrl(String real, String pattern) {
        Pattern p = Pattern.compile(pattern);
        return p.matcher(real);
    }
}
