// Stand-in for the movement mod derp.squake: its config's on/off flag, on until told otherwise.
package derp.squake.client;

public class SquakeFabricClient {
    public static final Config CONFIG = new Config();

    public static class Config {
        private boolean enabled = true;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
