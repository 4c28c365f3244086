#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, generate-sources): unpacks the AARs'
# classes, compiles and links all resources with aapt2 keeping the ids of the checked-in R.java files,
# writes the libraries' R classes and Robolectric's test_config.properties.
set -euo pipefail

BASE=$(cd "${1:-.}" && pwd)
T=$BASE/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.tordatro.app
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
# R classes that are checked in under src/main/java: their ids are pinned, their generated copies dropped
CHECKED_IN_R=("$BASE/src/main/java/com/tordatro/app/R.java" "$BASE/src/main/java/androidx/recyclerview/R.java")

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAPT=$T/aapt
GEN=$T/generated-sources/aapt
rm -rf "$T/aar" "$AAPT" "$GEN"
mkdir -p "$T/aar" "$AAPT/compiled" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# --- unpack AARs, extract classes, compile their resources ---------------------------------------
packages=()
compiled=()   # in Maven's order: dependents before their dependencies
unpack() { # $1 = aar list file, $2 = class dir, $3 = "res" to compile resources
  local list=$1 dest=$2 aar name dir jar pkg
  [ -s "$list" ] || return 0
  IFS=: read -r -a aars < "$list" || true   # the file has no trailing newline
  for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ "$3" = res ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$AAPT/compiled/$name.zip"
        compiled+=("$AAPT/compiled/$name.zip")
      fi
      # a library's classes read its own R class when it has any resources (R.txt non-empty)
      if [ -s "$dir/R.txt" ]; then packages+=("$pkg=$dir/R.txt"); fi
    fi
  done
}
unpack "$T/aars-main.txt" "$T/classes" res
unpack "$T/aars-test.txt" "$T/test-classes" nores

aapt2 compile --dir "$APP_RES" -o "$AAPT/compiled/app.zip"

# --- stable ids from the checked-in R.java files -------------------------------------------------
# "public static int NAME = 0x7f...;" inside "class TYPE" -> "com.tordatro.app:TYPE/NAME = 0x7f..."
# (every library resource is linked into the app package). R field names of styles have '_' for '.'.
awk -v pkg="$APP_PKG" '
  match($0, /class [a-z_]+ *\{/) { t = substr($0, RSTART + 6, RLENGTH - 6); sub(/ *\{$/, "", t) }
  match($0, /static int [A-Za-z0-9_]+ = 0x[0-9a-fA-F]+;/) {
    split(substr($0, RSTART + 11, RLENGTH - 12), kv, / = /)
    n = kv[1]; if (t == "style") gsub(/_/, ".", n)
    print pkg ":" t "/" n " = " kv[2]
  }' "${CHECKED_IN_R[@]}" | sort -u > "$AAPT/stable-ids.txt"

# overlays: lowest priority first -> reverse Maven's order, app last
overlays=()
for ((i = ${#compiled[@]} - 1; i >= 0; i--)); do overlays+=(-R "${compiled[i]}"); done
overlays+=(-R "$AAPT/compiled/app.zip")

aapt2 link -o "$AAPT/resources.ap_" \
  -I "$FRAMEWORK_RES" \
  --manifest "$MANIFEST" \
  --auto-add-overlay \
  --no-version-vectors \
  --stable-ids "$AAPT/stable-ids.txt" \
  --output-text-symbols "$AAPT/R.txt" \
  "${overlays[@]}"

# --- R classes of the libraries; verify the pinned ids -------------------------------------------
# Like AGP: each library package gets an R with only the symbols in its own R.txt, valued from the
# linked table (aapt2 --extra-packages would give every package all ~9000 symbols: +7 s of javac).
for entry in "${packages[@]}"; do
  pkg=${entry%%=*}; rtxt=${entry#*=}
  case "$pkg" in "$APP_PKG"|androidx.recyclerview) continue ;; esac   # checked in
  out=$GEN/${pkg//.//}/R.java
  [ -f "$out" ] && continue                                           # two AARs, one package
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { linked[$2 " " $3] = $0; next }
    {
      k = $2 " " $3
      if (!(k in linked) || (k in done)) next
      done[k] = 1; split(linked[k], f, " "); t = f[2]
      if (!(t in body)) order[++n] = t
      if (f[1] == "int[]") body[t] = body[t] "    public static int[] " f[3] " = " substr(linked[k], index(linked[k], "{")) ";\n"
      else body[t] = body[t] "    public static int " f[3] " = " f[4] ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$AAPT/R.txt" "$rtxt" > "$out"
done
awk '
  NR == FNR { split($0, a, / = /); sub(/^[^:]*:/, "", a[1]); want[a[1]] = a[2]; next }
  { n = $3; if ($2 == "style") gsub(/_/, ".", n); k = $2 "/" n; if (k in want) got[k] = $4 }
  END {
    bad = 0
    for (k in want) {
      if ((k in got) && got[k] != want[k]) { printf "R id mismatch: %s is %s in the checked-in R.java, linked: %s\n", k, want[k], got[k] > "/dev/stderr"; bad = 1 }
    }
    exit bad
  }' "$AAPT/stable-ids.txt" "$AAPT/R.txt"

# --- Robolectric build-system properties ---------------------------------------------------------
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AAPT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-build.sh: linked $((${#compiled[@]} + 1)) resource sets, R for ${#packages[@]} library packages"
