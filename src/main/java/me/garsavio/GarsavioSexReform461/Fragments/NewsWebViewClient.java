/*
 * Intercepts link loads in the news comment web view and routes them to native screens. Four path
 * patterns are tried in order: news detail, news comment reply, tip comment reply, and tip page.
 * The first match sets the fragment's ids and opens a screen or starts a comment. If none match,
 * the URL is handed to SuperLink2Local.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramTip;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class NewsWebViewClient extends WebViewClient {
    final MediaCenterNewsCommentFragment fragment;

    NewsWebViewClient(MediaCenterNewsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        // Runs after every page load, so network images load once the page itself is done.
        this.fragment.mWebView.getSettings().setBlockNetworkImage(false);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For example, ".../webapp/news/123/detail/" opens the news detail route with id 123.
        Matcher m = Pattern.compile("/webapp/news/([a-z0-9]+)/detail/").matcher(url);
        if (m.find()) {
            int newsId = Integer.parseInt(m.group(1));
            ActivityRouter.open(this.fragment.getActivity(), "garsavio://mediacenter/news/detail/", "z0", Integer.valueOf(newsId));
        } else {
            // The trailing $ anchors the match to the end of the URL. For example,
            // ".../webapp/news/45/comments/678/reply/" sets mNewsId to 45, marks a news comment,
            // and starts a reply to "678".
            Matcher m2 = Pattern.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$").matcher(url);
            if (m2.find()) {
                this.fragment.mIsCommentNews = true;
                this.fragment.mNewsId = Integer.valueOf(m2.group(1));
                String commentId = m2.group(2);
                this.fragment.startComment(commentId);
            } else {
                // Same shape for tips: ".../tip/9/comment/11/reply/" under program 7 sets program
                // 7 and tip 9, clears the news flag, and replies to "11".
                Matcher m3 = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$").matcher(url);
                if (m3.find()) {
                    this.fragment.mIsCommentNews = false;
                    this.fragment.mProgramId = Integer.valueOf(m3.group(1));
                    this.fragment.mTipId = Integer.valueOf(m3.group(2));
                    String commentId2 = m3.group(3);
                    this.fragment.startComment(commentId2);
                } else {
                    // A plain tip URL builds the tip and its program and generates their URLs. It
                    // then opens HealthProgramTipActivity with the program, the list title and the
                    // tip's URL.
                    Matcher m4 = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/$").matcher(url);
                    if (m4.find()) {
                        this.fragment.mProgramId = Integer.valueOf(m4.group(1));
                        this.fragment.mTipId = Integer.valueOf(m4.group(2));
                        HealthProgramTip tip = new HealthProgramTip(this.fragment.mTipId);
                        tip.generateUrl(this.fragment.getActivity(), this.fragment.mProgramId);
                        HealthProgram program = new HealthProgram(this.fragment.mProgramId, this.fragment.getString(R.string.health_program_list_title), tip);
                        program.generateDescUrl(this.fragment.getActivity());
                        program.generateTipListUrl(this.fragment.getActivity());
                        ActivityLauncher.open(this.fragment.getActivity(), HealthProgramTipActivity.class, "hp7", program, "z6", this.fragment.getString(R.string.health_program_list_title), "z5", program.getTip().getUrl());
                    } else {
                        Intent intentSchame = SuperLink2Local.from(this.fragment.getActivity(), url);
                        // Returning true consumes the load once an intent is found; false lets the
                        // WebView load the URL itself.
                        if (intentSchame != null) {
                            this.fragment.getActivity().startActivity(intentSchame);
                            return true;
                        }
                        return false;
                    }
                }
            }
        }
        // Every pattern match consumes the URL, so the WebView does not navigate.
        return true;
    }
}
