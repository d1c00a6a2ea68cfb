package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * The forum's unread counts: {succeed,result:{reply_num,news_num}}.
 */
public class ReplyBadge extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "succeed")
    public boolean succeed;
    @JsonField(key = "result")
    public BadgeResult result = new BadgeResult();

    public static class BadgeResult extends JSONableObject {
        private static final long serialVersionUID = 1L;

        @JsonField(key = "reply_num")
        public int replyNum;
        @JsonField(key = "news_num")
        public int newsNum;
    }
}
