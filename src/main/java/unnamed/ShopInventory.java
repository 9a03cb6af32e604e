/*
 * Fills a shop with a title and a list of item ids chosen by type.
 */
package unnamed;

public final class ShopInventory extends ShopBase {
	public ShopInventory(GameContext context, int type) {
		super(context);
		// Type 4 lists the union of the type 1 and type 2 ids, 14 + 15 = 29. A type outside 0–4
		// never calls setItems.
		switch (type) {
		case 0:
			this.setItems("<商店>", new int[] { 10, 11, 12, 13, 14, 15 });
			break;
		case 1:
			this.setItems("<武器商>",
					new int[] { 30, 39, 47, 62, 31, 40, 48, 55, 63, 32, 41, 49, 56, 64 });
			break;
		case 2:
			this.setItems("<装备商>", new int[] { 70, 77, 84, 91, 98, 71, 78, 85, 92, 99, 72, 79, 86, 93, 100 });
			break;
		case 3:
			this.setItems("<药品商>", new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });
			break;
		case 4:
			this.setItems("<随身商店>",
					new int[] { 30, 39, 47, 62, 70, 77, 84, 91, 98, 31, 40, 48, 55, 63, 71, 78, 85, 92, 99, 32, 41, 49,
							56, 64, 72, 79, 86, 93, 100 });
		}

	}
}
