/*
 * Holds a catalog entry's values as public mutable fields with no logic; every field starts at the
 * Java default.
 */
package app.catalog.store;

import java.math.BigDecimal;
import java.util.Date;

public final class CatalogDraft {
    public long id;
    public Date createdAt;
    public boolean hidden;
    public boolean archived;
    public Date expiresAt;
    public String sku;
    public BigDecimal amount;
    public String title;
    public String description;
    public BigDecimal price;
    public String currency;
}
