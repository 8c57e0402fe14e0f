#!/usr/bin/env bash
# Starts HamDashboard from the product that `mvn verify` materialized; arguments go to the launcher.
# HAMDASHBOARD_DATA: the workspace that keeps the preferences (default ~/.hamdashboard); JAVA_OPTS: JVM options.
arch=$(uname -m); [ "$arch" = aarch64 ] || arch=x86_64
cd "$(dirname "$0")/org.valrobex.dashboard.product/target/products/org.valrobex.dashboard.ui.product/linux/gtk/$arch/hamdashboard" || exit 1
exec java $JAVA_OPTS -jar plugins/org.eclipse.equinox.launcher_*.jar -data "${HAMDASHBOARD_DATA:-$HOME/.hamdashboard}" "$@"
