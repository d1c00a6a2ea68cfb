/*
 * A result entry with only the inherited title and type, given its own type name.
 */
package me.garsavio.Common.Data40.Search;

public class SmartSearchResultQueryItem extends SmartSearchResultItem {

}
