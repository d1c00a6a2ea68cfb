/*
 * Holds plain data objects for body parts, diseases, drugs and symptoms read from the local
 * databases. Only Symptom is Serializable, and only Symptom carries a chosen flag beside its
 * database fields.
 */
package me.garsavio.Common.Db;

import java.io.Serializable;

public final class DbDataType {
	public static final class BodyPart {
		public int bodyId;
		public String bodyName;
	}

	public static final class Disease {
		private String alias;
		/**
		 * Neither constructor sets this; getAllDiseases fills it from the pinyin column.
		 */
		private String capital;
		private int category;
		private String description;
		private int id;
		private String name;
		private int nameOrder;

		public Disease() {
		}

		public Disease(int id, String name, String alias, int category, String description, int nameOrder) {
			this.id = id;
			// name and description are trimmed here, so both must be non-null or this constructor
			// throws NullPointerException; alias is stored as given.
			this.name = name.trim();
			this.description = description.trim();
			this.category = category;
			this.alias = alias;
			this.nameOrder = nameOrder;
		}

		public final String getAlias() {
			return this.alias;
		}

		public final String getCapital() {
			return this.capital;
		}

		public final int getCategory() {
			return this.category;
		}

		public final String getDescription() {
			return this.description;
		}

		public final int getId() {
			return this.id;
		}

		public final String getName() {
			return this.name;
		}

		public final int getNameOrder() {
			return this.nameOrder;
		}

		public final void setAlias(String alias) {
			this.alias = alias;
		}

		public final void setCapital(String capital) {
			this.capital = capital;
		}

		public final void setCategory(int category) {
			this.category = category;
		}

		public final void setDescription(String description) {
			this.description = description;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final void setNameOrder(int nameOrder) {
			this.nameOrder = nameOrder;
		}
	}

	public static final class Drug {
		private String capital;
		/**
		 * Kept as text; DrugDatabase reads the id column with Cursor.getString.
		 */
		public String id;
		public String name;
		public int nameOrder;

		public final String getCapital() {
			return this.capital;
		}

		public final void setCapital(String capital) {
			this.capital = capital;
		}
	}

	public static class Symptom implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized symptoms readable while the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = 5099406904619033016L;
		private String alias;
		private String capital;
		/**
		 * Starts false and is not set by either constructor; because the class is Serializable,
		 * the flag is kept when a symptom is serialized.
		 */
		private boolean chosen = false;
		private int id;
		private String name;
		private int nameOrder;
		private int termId;

		public Symptom() {
		}

		public Symptom(int termId, int id, String name, String alias, int nameOrder) {
			this.termId = termId;
			this.id = id;
			// Unlike the Disease constructor, this one trims alias too, so name and alias must
			// both be non-null.
			this.name = name.trim();
			this.alias = alias.trim();
			this.nameOrder = nameOrder;
		}

		public String getAlias() {
			return this.alias;
		}

		public String getCapital() {
			return this.capital;
		}

		public int getId() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public int getNameOrder() {
			return this.nameOrder;
		}

		public int getTermId() {
			return this.termId;
		}

		public boolean isChosen() {
			return this.chosen;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public void setCapital(String capital) {
			this.capital = capital;
		}

		public void setChosen(boolean chosen) {
			this.chosen = chosen;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNameOrder(int nameOrder) {
			this.nameOrder = nameOrder;
		}

		public void setTermId(int termId) {
			this.termId = termId;
		}
	}
}
