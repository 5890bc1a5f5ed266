#!/bin/bash
# Starts an Eclipse 4.34 IDE workbench with the designer plug-in in it, in a window on the current display.
# It builds the plug-in, assembles the workbench from the Maven Central bundles that pom.xml names (under
# target/eclipse, again whenever pom.xml changes), writes its config.ini and starts it.
# usage: ./start.sh [WORKSPACE [more Eclipse arguments]]   (default workspace: target/workspace)
set -euo pipefail
WS=$(realpath -m "${1:-$(dirname "$0")/target/workspace}"); shift $(($# > 0))
cd "$(dirname "$0")"
RT=$PWD/target/eclipse
mvn -B -q package -Dmaven.test.skip=true

if ! cmp -s pom.xml "$RT/pom.xml"; then
	rm -rf "$RT"; mkdir -p "$RT/raw" "$RT/plugins" "$RT/configuration"
	mvn -B -q -Pruntime dependency:copy-dependencies -DincludeScope=provided -DoutputDirectory="$RT/raw"
	# Batik CSS (plain jars) wrapped into the one bundle org.apache.batik.css that e4.ui.css.core requires;
	# manifest lines are folded at 72 bytes.
	BV=$(ls "$RT"/raw/batik-css-*.jar | sed 's/.*batik-css-\(.*\)\.jar/\1/')
	W=$RT/wrap; mkdir -p "$W/classes"
	for n in css util i18n constants; do unzip -qo "$RT/raw/batik-$n-$BV.jar" -x 'META-INF/*' -d "$W/classes"; done
	PKGS=$(cd "$W/classes" && find . -name '*.class' -printf '%h\n' | sed 's|^\./||;s|/|.|g' | sort -u | sed "s/\$/;version=\"$BV.0\"/" | paste -sd, -)
	printf '%s\n' "Manifest-Version: 1.0" "Bundle-ManifestVersion: 2" "Bundle-SymbolicName: org.apache.batik.css" \
		"Bundle-Version: $BV.0" "Export-Package: $PKGS" "DynamicImport-Package: *" \
		"Import-Package: org.w3c.css.sac;version=\"[1.3.0,2.0.0)\",org.w3c.css.sac.helpers;version=\"[1.3.0,2.0.0)\"" |
		awk '{ printf "%s\n", substr($0,1,70); l=substr($0,71); while (length(l)>0) { printf " %s\n", substr(l,1,69); l=substr(l,70) } }' > "$W/MANIFEST.MF"
	jar --create --file "$RT/plugins/org.apache.batik.css-$BV.0.jar" --manifest "$W/MANIFEST.MF" -C "$W/classes" .
	# only OSGi bundles go in; the framework and the launcher stay outside
	for j in "$RT"/raw/*.jar; do
		mf=$(unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null || true)
		case "$(basename "$j")" in
			org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-[0-9]*) cp "$j" "$RT/";;
			*) if grep -q '^Bundle-SymbolicName:' <<<"$mf"; then cp "$j" "$RT/plugins/"; fi;;
		esac
	done
	rm -rf "$RT/raw" "$W"
	cp pom.xml "$RT/pom.xml"
fi

# the plug-in, then config.ini: every bundle by reference, the SDK's few started ones at their start levels
cp target/designer-*.jar "$RT/plugins/designer.jar"
# the stand-in for the rule view plug-in (README, Stand-ins)
cp target/ruleview/designer-*-ruleview.jar "$RT/plugins/ruleview.jar"
list=""
for j in "$RT"/plugins/*.jar; do
	bsn=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a;N;$!ba;s/\n //g' | sed -n 's/^Bundle-SymbolicName: *\([^;[:space:]]*\).*/\1/p')
	case "$bsn" in
		org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) s="@2:start";;
		org.eclipse.core.runtime) s="@start";;
		*) s="";;
	esac
	list="$list${list:+,\\
  }reference\\:file\\:$j$s"
done
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=org.eclipse.ui.ide.workbench\n' "$list" > "$RT/configuration/config.ini"

# The Eclipse launcher starts the framework as Eclipse does (boot delegation on; the JVM exits when the workbench closes).
FW=("$RT"/org.eclipse.osgi-*.jar)
export NO_AT_BRIDGE=1
exec java -Xms128m -Xmx1g -Dosgi.framework="file:$FW" -jar "$RT"/org.eclipse.equinox.launcher-*.jar \
	-configuration "$RT/configuration" -data "$WS" -consoleLog -clean "$@"
