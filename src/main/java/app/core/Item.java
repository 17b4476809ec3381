package app.core;

import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.LocationEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Common view over collectable items. CoinItem carries only an amount and has no gid, seen or
 * unlocked state.
 */
public abstract class Item {
    public Item() {
    }

    public Item(DefaultConstructorMarker marker) {
    }

    public abstract long getGid();

    public abstract boolean isSeen();

    public abstract boolean isUnlocked();

    public static final class LocationItem extends Item {
        public final LocationEntity entity;

        public LocationItem(LocationEntity entity) {
            super((DefaultConstructorMarker) null);
            // Rejects a null entity, so entity is never null after construction.
            if (entity == null) {
                Intrinsics.throwParameterIsNullException("entity");
                throw null;
            }
            this.entity = entity;
        }

        @Override
        public long getGid() {
            return this.entity.getGid();
        }

        @Override
        public boolean isSeen() {
            return this.entity.isSeen();
        }

        @Override
        public boolean isUnlocked() {
            return this.entity.isUnlocked();
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another LocationItem with an equal entity. Items of other kinds never
            // match, even with the same gid.
            if (this != other) {
                if (other instanceof Item.LocationItem) {
                    Item.LocationItem item = (Item.LocationItem) other;
                    if (Intrinsics.areEqual(this.entity, item.entity)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Hashes as the wrapped entity does, consistent with equals.
            LocationEntity entity = this.entity;
            int hash;
            if (entity != null) {
                hash = entity.hashCode();
            } else {
                hash = 0;
            }

            return hash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("LocationItem(entity=");
            builder.append(this.entity);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class CharacterSkinItem extends Item {
        public final CharacterSkinEntity entity;

        public CharacterSkinItem(CharacterSkinEntity entity) {
            super((DefaultConstructorMarker) null);
            // Rejects a null entity, so entity is never null after construction.
            if (entity == null) {
                Intrinsics.throwParameterIsNullException("entity");
                throw null;
            }
            this.entity = entity;
        }

        @Override
        public long getGid() {
            return this.entity.getGid();
        }

        @Override
        public boolean isSeen() {
            return this.entity.isSeen();
        }

        @Override
        public boolean isUnlocked() {
            return this.entity.isUnlocked();
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another CharacterSkinItem wrapping an equal entity.
            if (this != other) {
                if (other instanceof Item.CharacterSkinItem) {
                    Item.CharacterSkinItem item = (Item.CharacterSkinItem) other;
                    if (Intrinsics.areEqual(this.entity, item.entity)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            CharacterSkinEntity entity = this.entity;
            int hash;
            if (entity != null) {
                hash = entity.hashCode();
            } else {
                hash = 0;
            }

            return hash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("CharacterSkinItem(entity=");
            builder.append(this.entity);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class CollectableItem extends Item {
        public final CollectableEntity entity;

        public CollectableItem(CollectableEntity entity) {
            super((DefaultConstructorMarker) null);
            // Rejects a null entity, so entity is never null after construction.
            if (entity == null) {
                Intrinsics.throwParameterIsNullException("entity");
                throw null;
            }
            this.entity = entity;
        }

        @Override
        public long getGid() {
            return this.entity.getGid();
        }

        @Override
        public boolean isSeen() {
            return this.entity.isSeen();
        }

        @Override
        public boolean isUnlocked() {
            return this.entity.isUnlocked();
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another CollectableItem wrapping an equal entity.
            if (this != other) {
                if (other instanceof Item.CollectableItem) {
                    Item.CollectableItem item = (Item.CollectableItem) other;
                    if (Intrinsics.areEqual(this.entity, item.entity)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            CollectableEntity entity = this.entity;
            int hash;
            if (entity != null) {
                hash = entity.hashCode();
            } else {
                hash = 0;
            }

            return hash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("CollectableItem(entity=");
            builder.append(this.entity);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class CoinItem extends Item {
        public final int amount;

        public CoinItem(int amount) {
            super((DefaultConstructorMarker) null);
            this.amount = amount;
        }

        /**
         * Coins have no gid. Check for CoinItem before calling this.
         */
        @Override
        public long getGid() {
            throw new IllegalAccessError();
        }

        /**
         * Throws IllegalAccessError, just like getGid.
         */
        @Override
        public boolean isSeen() {
            throw new IllegalAccessError();
        }

        /**
         * Throws IllegalAccessError, just like getGid.
         */
        @Override
        public boolean isUnlocked() {
            throw new IllegalAccessError();
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Item.CoinItem) {
                    Item.CoinItem item = (Item.CoinItem) other;
                    // Two coin items are equal exactly when their amounts match.
                    if (this.amount == item.amount) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // The amount is the hash, e.g. amount 50 hashes to 50, consistent with equals.
            return this.amount;
        }

        @Override
        public String toString() {
            return "CoinItem(amount=" + this.amount + ")";
        }
    }
}
