/*
 * Value object holding a product type, created only through its nested Builder. The builder's
 * build() rejects a missing type with IllegalArgumentException. After that, the private
 * constructor reads the builder's field through extractProductType.
 */
package billing;

public final class ProductParams {

    public final String productType;

    private ProductParams(ProductParams.Builder builder) {
        this.productType = ProductParams.Builder.extractProductType(builder);
    }

    public static ProductParams.Builder newBuilder() {
        return new ProductParams.Builder();
    }

    public final String getProductType() {
        return this.productType;
    }

    public static class Builder {

        public String productType;

        private Builder() {
        }

        public ProductParams.Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public ProductParams build() {
            // Only null is rejected; an empty string passes.
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            } else {
                return new ProductParams(this);
            }
        }

        public static String extractProductType(ProductParams.Builder builder) {
            return builder.productType;
        }
    }
}
