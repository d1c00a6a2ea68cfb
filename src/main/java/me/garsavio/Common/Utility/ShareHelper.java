package me.garsavio.Common.Utility;

public class ShareHelper {
}
